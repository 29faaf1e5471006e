/*
 * An ad-show listener that ignores show, close and dismiss, and logs only errors under test_log.
 */
package app.util3

import app.ads.AdsShowUtil
import logging.DebugLog

class ErrorLogger:AdsShowUtil.AdShowListener {
    override fun onShow() {
    }

    override fun onClose() {
    }

    override fun onError(vararg error: Any?) {
        DebugLog.log("test_log", error.contentToString())
    }

    override fun onDismiss() {

    }
}
