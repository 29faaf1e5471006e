/*
 * Implements the banner ad listener by writing one debug log line tagged "test_" per callback,
 * with onError appending its args array to the message.
 */
package app.album

import app.ads.AdsShowUtil.AdBannerListener
import logging.DebugLog

class AdEventLogger : AdBannerListener {
    override fun onLoad() {
        DebugLog.log("test_", "走到了onAdClick")
    }

    override fun onClose() {
        DebugLog.log("test_", "走到了onAdClosed")
    }

    override fun onError(vararg args: Any?) {
        DebugLog.log("test_", "走到了onAdClosed$args")
    }

    override fun onDismiss() {
        DebugLog.log("test_", "走到了onAdLoaded")
    }

}
