/*
 * Connects the Vungle SDK to the app's AdsShowUtil adapter scheme. initialize starts the SDK with
 * the label from the inherited adConfig and stores that config in a companion property. Banner and
 * interstitial loads only start once Vungle reports it is initialized. Banners go through
 * BannerLoader, which, after a successful load, gets a VungleBanner view tied to a
 * BannerPlayListener and adds it to the caller's FrameLayout. Interstitials are handed to
 * InterstitialLoader. initialize must run before showBanner, because showBanner reads the lateinit
 * companion config.
 */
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
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.error.VungleException

/***
 * 适配器
 */
class VungleAdapter : AdsShowUtil.AdAdapter() {

    /**
     * The inherited adConfig is copied into the companion before the label check, so it is stored
     * even when the check throws. A null or blank label throws before Vungle.init, so the SDK
     * never starts without it. The SDK receives the application context, not the given context.
     */
    override fun initialize(context: Context) {
        super.initialize(context)
        adsConfig = adConfig
        if (adConfig.label == null || adConfig.label.isBlank()) {
            throw RuntimeException("请先设置ADS_APP_ID")
        }
        Vungle.init(adConfig.label, context.applicationContext, InitListener())
    }

    /**
     * Requests a standard BANNER-size ad for the config's codeId. If the SDK is not initialized
     * yet, the method returns without loading and without calling the listener. The activity
     * parameter is not used.
     */
    override fun loadBanner(
        activity: FragmentActivity,
        layout: FrameLayout,
        bannerConfig: BannerConfig,
        listener: AdsShowUtil.AdBannerListener?
    ) {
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
        // Uses the banner config stored by initialize. A null banner entry means nothing is
        // loaded.
        adsConfig.banner?.let { loadBanner(activity, layout, it, listener) }
    }

    override fun loadInterstitial(
        activity: FragmentActivity,
        interactionConfig: InteractionAdsConfig,
        listener: AdsShowUtil.AdShowListener?,
        vararg params: Any?
    ): Boolean {
        // The placement id is read from adConfig.actionText. interactionConfig and params are not
        // read.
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
        // True only means a load was requested. The result comes later through
        // InterstitialLoader's callbacks.
        return initialized
    }

    companion object {
        /**
         * Written only in initialize. Reading it before that throws
         * UninitializedPropertyAccessException.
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
    ) : LoadAdCallback {
        /**
         * The listener hears the failure before it is logged, and no view is added.
         */
        override fun onError(placementReferenceId: String, e: VungleException) {
            listener?.onError(placementReferenceId, e)
            AdsShowUtil.adLog(
                "广告位：" + bannerConfig.codeId, "Banner广告加载失败  "
                        + placementReferenceId + "   " + e.localizedMessage
            )
        }

        override fun onAdLoad(placementReferenceId: String) {
            AdsShowUtil.adLog(
                "广告位：" + bannerConfig.codeId,
                "Banner广告加载成功"
            )
            // The view is built only when canPlayAd agrees for the same codeId and BANNER size,
            // with null as the second argument. If not, the load is still logged as a success, but
            // nothing is added and the listener gets no further call.
            if (Banners.canPlayAd(bannerConfig.codeId, null, AdConfig.AdSize.BANNER)) {
                // onDismiss is sent before the view is requested, so the listener receives it even
                // when getBanner returns null.
                listener?.onDismiss()
                // Uses the same BANNER size as loadBanner and canPlayAd, and attaches a new play
                // listener for this view's events.
                val bannerView: VungleBanner? = Banners.getBanner(
                    bannerConfig.codeId,
                    BannerAdConfig(AdConfig.AdSize.BANNER), BannerPlayListener(bannerConfig, listener)
                )
                // A null view is skipped. Otherwise the view is centred and added to the layout
                // without removing existing children, so each successful load stacks another view.
                if (bannerView != null) {
                    bannerView.gravity = Gravity.CENTER
                    layout.addView(bannerView)
                }
            }
        }

        /**
         * Maps one banner view's playback events to the AdBannerListener. A click is reported as
         * onLoad, an end as onClose, and an error as the no-argument onError. Other events are
         * only logged.
         */
        private class BannerPlayListener(
            private val bannerConfig: BannerConfig,
            private val listener: AdsShowUtil.AdBannerListener?
        ) : PlayAdCallback {
            override fun onAdClick(id: String) {
                AdsShowUtil.adLog(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告被点击"
                )
                listener?.onLoad()
            }

            override fun onAdViewed(id: String) {
                AdsShowUtil.adLog(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告渲染成功"
                )
            }

            override fun onAdRewarded(id: String) {
                AdsShowUtil.adLog(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告可发放奖励"
                )
            }

            override fun onAdLeftApplication(id: String) {
                AdsShowUtil.adLog(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告用户在广告体验期间离开了应用"
                )
            }

            /**
             * Only logs here; onClose is reported from onAdEnd(id).
             */
            override fun onAdEnd(placementReferenceId: String?, completed: Boolean, isCTAClicked: Boolean) {
                AdsShowUtil.adLog(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告结束"
                )
            }

            /**
             * Only this single-argument end callback reaches the listener. The three-argument
             * overload just logs.
             */
            override fun onAdEnd(id: String) {
                AdsShowUtil.adLog(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告结束"
                )
                listener?.onClose()
            }

            override fun onError(id: String, exception: VungleException) {
                AdsShowUtil.adLog(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告失败 " + id + "   " + exception.localizedMessage
                )
                // The error detail stays in the log, because the listener is called without
                // arguments.
                listener?.onError()
            }

            override fun onAdStart(id: String) {
                AdsShowUtil.adLog(
                    "广告位：" + bannerConfig.codeId,
                    "Banner广告开始"
                )
            }

            override fun creativeId(creativeId: String?) {

            }
        }

    }

    /***
     * 初始化监听
     */
    private class InitListener : InitCallback {
        /**
         * Only logs. No code here waits for this callback, so loads requested before it fire are
         * skipped by the isInitialized checks rather than queued.
         */
        override fun onSuccess() {
            AdsShowUtil.adLog("Vungle广告 初始化成功================")
        }

        override fun onError(exception: VungleException) {
            AdsShowUtil.adLog("Vungle广告 初始化失败================", exception.localizedMessage)
        }

        /**
         * Only logs the placement id that has become playable; no load or show is triggered from
         * here.
         */
        override fun onAutoCacheAdAvailable(placementId: String) {
            AdsShowUtil.adLog(
                "Vungle广告 Ad has become available to play for a cache optimized placement ." +
                        "placementId:" + placementId
            )
        }
    }

}
