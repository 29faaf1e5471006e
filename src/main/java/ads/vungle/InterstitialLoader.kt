/*
 * Loads one interstitial placement and plays it as soon as the load succeeds, passing SDK events
 * on to an optional AdShowListener. InterstitialLoader is the load callback handed to
 * Vungle.loadAd. When the ad is playable, it starts playback with a default AdConfig and a new
 * InterstitialPlayListener bound to the same placement id and listener. Both classes tag their log
 * lines with the placement id, and a null listener means that events are only logged.
 */
package ads.vungle

import app.ads.AdsShowUtil
import com.vungle.warren.AdConfig
import com.vungle.warren.Vungle
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.error.VungleException

class InterstitialLoader(
    private val placementId: String, private val listener: AdsShowUtil.AdShowListener?,
) : LoadAdCallback {
    /**
     * A load failure is logged, then forwarded with the SDK exception, and no playback is tried.
     */
    override fun onError(placementReferenceId: String, e: VungleException) {
        AdsShowUtil.adLog(
            "广告位：" + placementId, "插屏广告加载失败：" + placementReferenceId
                    + "   " + e.localizedMessage
        )
        listener?.onError(placementReferenceId, e)
    }

    /**
     * The playability check and playAd use the constructor's placementId. The reported
     * placementReferenceId only goes to the listener.
     */
    override fun onAdLoad(placementReferenceId: String) {
        // If the ad is not playable at this point, nothing is shown and the listener gets an
        // error.
        if (Vungle.canPlayAd(placementId)) {
            Vungle.playAd(
                placementId,
                AdConfig(),
                InterstitialPlayListener(placementId, listener)
            )
        } else {
            listener?.onError(placementReferenceId, "can not play")
        }
    }

    /**
     * A new instance is made for each playAd call. Its only state is the placement id used in log
     * tags and the listener that receives the mapped events.
     */
    private class InterstitialPlayListener(
        private val placementId: String,
        private val listener: AdsShowUtil.AdShowListener?
    ) : PlayAdCallback {
        /**
         * A click reaches the listener as onShow, before the log line is written.
         */
        override fun onAdClick(id: String) {
            listener?.onShow()
            AdsShowUtil.adLog(
                "广告位：" + placementId,
                "插屏广告被点击"
            )
        }

        /**
         * Only logs, as in the banner's listener; onDismiss is reported from onAdStart.
         */
        override fun onAdViewed(id: String) {
            AdsShowUtil.adLog(
                "广告位：" + placementId,
                "插屏广告显示成功"
            )
        }

        override fun onAdRewarded(id: String) {
            AdsShowUtil.adLog(
                "广告位：" + placementId,
                "插屏广告-可以发放奖励"
            )
        }

        override fun onAdLeftApplication(id: String) {
            AdsShowUtil.adLog(
                "广告位：" + placementId,
                "插屏广告用户在广告体验期间离开了应用"
            )
        }

        /**
         * Only logs, as in the banner's listener; onClose is reported from onAdEnd(id).
         */
        override fun onAdEnd(placementReferenceId: String?, completed: Boolean, isCTAClicked: Boolean) {
            AdsShowUtil.adLog(
                "广告位：" + placementId,
                "插屏广告结束"
            )
        }

        /**
         * Both onAdEnd overloads write the same log text, but only this single-argument one calls
         * the listener's onClose.
         */
        override fun onAdEnd(id: String) {
            listener?.onClose()
            AdsShowUtil.adLog(
                "广告位：" + placementId,
                "插屏广告结束"
            )
        }

        /**
         * The error goes to the listener before it is logged, so the listener still hears it if
         * building the log string fails.
         */
        override fun onError(id: String, exception: VungleException) {
            listener?.onError(id, exception)
            AdsShowUtil.adLog(
                "广告位：" + placementId,
                "插屏广告播放失败: $id   ${exception.localizedMessage}\")"
            )
        }

        /**
         * The log line comes first, then the start is reported to the listener as onDismiss.
         */
        override fun onAdStart(id: String) {
            AdsShowUtil.adLog(
                "广告位：" + placementId,
                "插屏广告开始"
            )
            listener?.onDismiss()
        }

        override fun creativeId(creativeId: String?) {
        }


    }
}
