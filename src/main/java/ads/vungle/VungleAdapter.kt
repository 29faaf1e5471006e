package ads.vungle

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ads.AdConfig2
import app.ads.AdsShowUtil
import app.ads.BannerConfig
import app.ads.InteractionAdsConfig
import com.vungle.warren.AdConfig
import com.vungle.warren.BannerAdConfig
import com.vungle.warren.Banners
import com.vungle.warren.Vungle
import com.vungle.warren.VungleBanner
import g2.j_2
import g2.l_2
import g2.n_2
import i2.a_2

/***
 * 适配器
 */
class VungleAdapter : AdsShowUtil.AdAdapter() {

    override fun initialize(context: Context) {
        super.initialize(context)
        // Publishes this adapter's config to the companion so that showBanner reads it. If more
        // than one adapter runs initialize, the last call wins.
        adsConfig = adConfig
        // A null or blank label throws here, before the SDK is touched. The label is the id passed
        // to Vungle.init.
        if (adConfig.label == null || adConfig.label!!.isBlank()) {
            throw RuntimeException("请先设置ADS_APP_ID")
        }
        Vungle.init(adConfig.label!!, context.applicationContext, InitListener())
    }

    override fun loadBanner(
        activity: FragmentActivity,
        layout: FrameLayout,
        bannerConfig: BannerConfig,
        listener: AdsShowUtil.AdBannerListener?
    ) {
        // If the SDK is not yet initialized, the request is dropped silently: no load starts and
        // the listener gets no callback.
        if (Vungle.isInitialized()) {
            Banners.loadBanner(
                bannerConfig.codeId,
                BannerAdConfig(AdConfig.AdSize.BANNER),
                BannerLoader(bannerConfig, listener, layout)
            )
        }
    }

    override fun showBanner(
        activity: FragmentActivity,
        layout: FrameLayout,
        listener: AdsShowUtil.AdBannerListener?
    ) {
        // This reads the companion config, so initialize must have run first or the lateinit
        // access throws. With no banner configured, this is a no-op.
        adsConfig.banner?.let { loadBanner(activity, layout, it, listener) }
    }

    override fun loadInterstitial(
        activity: FragmentActivity,
        interactionConfig: InteractionAdsConfig,
        listener: AdsShowUtil.AdShowListener?,
        vararg params: Any?
    ): Boolean {
        // The placement id comes from adConfig's actionText, not from interactionConfig.
        val placementId: String? =
            adConfig.actionText //插屏广告
        // Returns false when the placement id is missing or the SDK is not initialized, since then
        // no load starts.
        if (placementId == null) {
            return false
        }
        val initialized = Vungle.isInitialized()
        if (initialized) {
            Vungle.loadAd(
                placementId, InterstitialLoader(placementId, listener)
            )
        }
        return initialized
    }

    companion object {
        /**
         * Shared by all adapter instances and unset until initialize runs.
         */
        lateinit var adsConfig: AdConfig2
    }


    /***
     * 广告加载器
     * @property bannerConfig BannerConfig
     * @property listener AdBannerListener?
     * @property layout FrameLayout
     */
    private class BannerLoader(
        private val bannerConfig: BannerConfig, private val listener: AdsShowUtil.AdBannerListener?,
        private val layout: FrameLayout
    ) : l_2 {
        override fun a(placementReferenceId: String, e: a_2) {
            listener?.onError(placementReferenceId, e)
            AdsShowUtil.adLog(
                "广告位：" + bannerConfig.codeId, "Banner广告加载失败  "
                        + placementReferenceId + "   " + e.localizedMessage
            )
        }

        override fun b(placementReferenceId: String) {
            AdsShowUtil.adLog(
                "广告位：" + bannerConfig.codeId,
                "Banner广告加载成功"
            )
            // The view is fetched and attached only when the SDK reports the placement as
            // playable. A null view leaves the layout unchanged.
            if (Banners.canPlayAd(bannerConfig.codeId, null, AdConfig.AdSize.BANNER)) {
                listener?.onDismiss()
                val bannerView: VungleBanner? = Banners.getBanner(
                    bannerConfig.codeId,
                    BannerAdConfig(AdConfig.AdSize.BANNER), BannerPlayListener(bannerConfig, listener)
                )
                if (bannerView != null) {
                    bannerView.gravity = Gravity.CENTER
                    layout.addView(bannerView)
                }
            }
        }

        private class BannerPlayListener(
            private val bannerConfig: BannerConfig,
            private val listener: AdsShowUtil.AdBannerListener?
        ) : n_2 {
            override fun c(id: String) {
                AdsShowUtil.adLog(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告被点击"
                )
                listener?.onLoad()
            }

            override fun b(id: String) {
                AdsShowUtil.adLog(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告渲染成功"
                )
            }

            override fun f(id: String) {
                AdsShowUtil.adLog(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告可发放奖励"
                )
            }

            override fun g(id: String) {
                AdsShowUtil.adLog(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告用户在广告体验期间离开了应用"
                )
            }

            /**
             * Only logs here; onClose is reported from i.
             */
            override fun e(placementReferenceId: String?, a: Boolean, b: Boolean) {
                AdsShowUtil.adLog(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告结束"
                )
            }

            override fun i(id: String) {
                AdsShowUtil.adLog(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告结束"
                )
                listener?.onClose()
            }

            override fun a(id: String, exception: a_2) {
                AdsShowUtil.adLog(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告失败 " + id + "   " + exception.localizedMessage
                )
                listener?.onError()
            }

            override fun h(id: String) {
                AdsShowUtil.adLog(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告开始"
                )
            }

            override fun d(placementReferenceId: String?) {

            }
        }

    }

    /***
     * 初始化监听
     */
    private class InitListener : j_2 {
        override fun c() {
            AdsShowUtil.adLog("Vungle广告 初始化成功================")
        }

        override fun b(exception: a_2) {
            AdsShowUtil.adLog("Vungle广告 初始化失败================", exception.localizedMessage)
        }

        override fun a(placementId: String) {
            AdsShowUtil.adLog(
                "Vungle广告 Ad has become available to play for a cache optimized placement ." +
                        "placementId:" + placementId
            )
        }
    }

}
