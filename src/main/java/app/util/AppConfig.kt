package app.util

import android.content.Context
import ads.vungle.VungleAdapter
import app.ads.AdConfig2
import app.ads.AdsShowUtil
import app.ads.BannerConfig
import com.ralbenex.longpictures.BuildConfig
import com.ralbenex.longpictures.R

/**
 * Starts the ad SDK once privacy consent is stored: the Vungle adapter becomes
 * AdsShowUtil.adsImpl. The ids are placeholders like the banner id in MainActivity.
 */
object AppConfig {

    fun initAds(context: Context) {
        val adapter = VungleAdapter()
        adapter.adConfig = AdConfig2(
            "vungle", R.string.app_name, R.string.app_name, R.drawable.icon_changtu,
            "YOUR_VUNGLE_APP_ID", "", "", "YOUR_INTERSTITIAL_PLACEMENT_ID", "",
            BannerConfig("YOUR_BANNER_PLACEMENT_ID", 0), "", BuildConfig.UMENG_CHANNEL
        )
        AdsShowUtil.adsImpl = adapter
        adapter.initialize(context)
    }
}
