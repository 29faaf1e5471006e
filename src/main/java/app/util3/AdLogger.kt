/*
 * Sends each banner callback to DebugLog under the "test_" tag through log; onError appends its
 * arguments as printed by contentToString, and nothing else is done.
 */
package app.util3

import app.ads.AdsShowUtil
import logging.DebugLog

/**
 * Banner listener of the home screen; it only logs.
 */
class AdLogger : AdsShowUtil.AdBannerListener {

    fun log(msg: String) {
        DebugLog.log("test_", msg)
    }

    override fun onLoad() {
        log("onAdClick")
    }

    override fun onClose() {
        log("onAdClosed")
    }

    override fun onError(vararg any: Any?) {
        log("error${any.contentToString()}")
    }

    override fun onDismiss() {
        log("onAdLoaded")
    }
}
