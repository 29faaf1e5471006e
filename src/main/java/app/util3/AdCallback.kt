package app.util3

import app.ads.AdsShowUtil
import com.ralbenex.longpictures.mainpager.CropActivity
import logging.DebugLog

/**
 * Interstitial listener of the crop screen; it only logs errors.
 */
class AdCallback(private val activity: CropActivity) : AdsShowUtil.AdShowListener {
    override fun onShow() {
    }

    override fun onClose() {
    }

    override fun onError(vararg any: Any?) {
        DebugLog.log("test_log", activity.localClassName, any.contentToString())
    }

    override fun onDismiss() {
    }
}
