package ads.vungle

import app.ads.AdsShowUtil
import com.vungle.warren.AdConfig
import com.vungle.warren.Vungle
import g2.l_2
import g2.n_2
import i2.a_2

/**
 * Plays the interstitial as soon as it loads, so loading and showing are one step for callers.
 */
class InterstitialLoader(
    private val placementId: String, private val listener: AdsShowUtil.AdShowListener?,
) : l_2 {
    /**
     * The listener receives the SDK's placement reference id, while the log is keyed by the
     * requested placementId.
     */
    override fun a(placementReferenceId: String, e: a_2) {
        AdsShowUtil.adLog(
            "广告位：" + placementId, "插屏广告加载失败：" + placementReferenceId
                    + "   " + e.localizedMessage
        )
        listener?.onError(placementReferenceId, e)
    }

    override fun b(placementReferenceId: String) {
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

    private class InterstitialPlayListener(
        private val placementId: String,
        private val listener: AdsShowUtil.AdShowListener?
    ) : n_2 {
        override fun c(id: String) {
            listener?.onShow()
            AdsShowUtil.adLog(
                "广告位：" + placementId,
                "插屏广告被点击"
            )
        }

        /**
         * Only logs, as in the banner's listener; onDismiss is reported from h.
         */
        override fun b(id: String) {
            AdsShowUtil.adLog(
                "广告位：" + placementId,
                "插屏广告显示成功"
            )
        }

        override fun f(id: String) {
            AdsShowUtil.adLog(
                "广告位：" + placementId,
                "插屏广告-可以发放奖励"
            )
        }

        override fun g(id: String) {
            AdsShowUtil.adLog(
                "广告位：" + placementId,
                "插屏广告用户在广告体验期间离开了应用"
            )
        }

        /**
         * Only logs, as in the banner's listener; onClose is reported from i.
         */
        override fun e(placementReferenceId: String?, a: Boolean, b: Boolean) {
            AdsShowUtil.adLog(
                "广告位：" + placementId,
                "插屏广告结束"
            )
        }

        override fun i(id: String) {
            listener?.onClose()
            AdsShowUtil.adLog(
                "广告位：" + placementId,
                "插屏广告结束"
            )
        }

        override fun a(id: String, exception: a_2) {
            listener?.onError(id, exception)
            AdsShowUtil.adLog(
                "广告位：" + placementId,
                "插屏广告播放失败: $id   ${exception.localizedMessage}\")"
            )
        }

        override fun h(id: String) {
            AdsShowUtil.adLog(
                "广告位：" + placementId,
                "插屏广告开始"
            )
            listener?.onDismiss()
        }

        override fun d(placementReferenceId: String?) {
        }


    }
}
