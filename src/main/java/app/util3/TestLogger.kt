/*
 * A banner listener that only logs: errors under test_log with an "error" prefix, and dismissal as
 * a fixed message under test__.
 */
package app.util3

import app.ads.AdsShowUtil
import logging.DebugLog

class TestLogger:AdsShowUtil.AdBannerListener{
    override fun onLoad() {

    }

    override fun onClose() {
    }

    override fun onError(vararg error: Any?) {
        DebugLog.log("test_log", "error${error.contentToString()}")
    }

    override fun onDismiss() {
        DebugLog.log("test__", "走到onAdLoaded")
    }

}
