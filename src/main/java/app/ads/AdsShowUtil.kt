/*
 * Checks and forwards ad display requests to the adapter stored in adsImpl, which both show
 * methods cast to VungleAdapter. showInterstitial checks the online switch first. It then checks a
 * per-callData close counter kept in an MMKV store, then makes a random draw against a percentage,
 * and only after that asks the adapter to load. The listener it wraps around the caller's records
 * each close before passing it on. showBanner checks the switch and hands the view straight to the
 * adapter, and every refusal or failure reaches the caller through its listener's onError.
 */
package app.ads

import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import logging.DebugLog
import com.bgls.ads.AdBannerView
import com.tencent.mmkv.MMKV
import ads.vungle.VungleAdapter
import kotlin.random.Random

object AdsShowUtil {
  /**
   * Must hold a VungleAdapter when a show method runs; any other AdAdapter fails the cast, and the
   * ClassCastException is caught and reported through onError.
   */
  var adsImpl: AdAdapter? = null
  var currentAdType: String = ""
  var shownCodeId: String? = null
  var bannerAd: AdBannerView.Listener? = null
  var configs = HashMap<String, AdsBase>()

  /**
   * The store is wiped the first time it is touched in a process, so close counts last only for
   * the rest of that process; a key never written reads as 0.
   */
  private val mmkvLazy by lazy {
    MMKV.mmkvWithID("ads").also(MMKV::clearAll)
  }


  interface AdBannerListener {
    fun onLoad()
    fun onClose()
    fun onError(vararg any: Any?)
    fun onDismiss()
  }

  /**
   * showInterstitial wraps the caller's instance, so onClose also raises the close counter before
   * the caller hears of it.
   */
  interface AdShowListener {
    fun onShow()
    fun onClose()
    fun onError(vararg any: Any?)
    fun onDismiss()
  }

  /**
   * Keys for isSwitchEnabled; the two show methods check only showInterstitialKey and
   * showBannerKey.
   */
  val showOsKey: String = "showOs"
  val showBannerKey: String = "showBanner"
  val showInterstitialKey: String = "showInterstitial"
  val showRewardKey: String = "showReward"
  val showInfoFlowKey: String = "showInfoFlow"
  val showAllScreenKey: String = "showAllScreen"
  val showContentKey: String = "showContent"
  val showFloatKey: String = "showFloat"

  fun isSwitchEnabled(key: String): Boolean {
    return false
  }

  abstract class AdsBase {

    open fun init(context: Context) {
      // The isInitialized check avoids the exception a lateinit read throws before adsConfig is
      // set.
      if (!::adsConfig.isInitialized) {
        AdsShowUtil
      }
    }

    lateinit var adsConfig: AdConfig2
  }

  /**
   * Base of the ad network adapters (VungleAdapter). adConfig must be set before initialize.
   */
  abstract class AdAdapter {

    lateinit var adConfig: AdConfig2

    open fun initialize(context: Context) {
    }

    abstract fun loadBanner(activity: FragmentActivity, layout: FrameLayout, bannerConfig: BannerConfig, listener: AdBannerListener?)

    abstract fun showBanner(activity: FragmentActivity, layout: FrameLayout, listener: AdBannerListener?)

    abstract fun loadInterstitial(activity: FragmentActivity, interactionConfig: InteractionAdsConfig, listener: AdShowListener?, vararg params: Any?): Boolean
  }

  fun adLog(vararg msg: Any?) {
    DebugLog.log("test_", *msg)
  }

  /**
   * 展示插屏广告，关闭次数达到上限或本次概率不满足配置时不展示。
   */
  @JvmStatic
  fun showInterstitial(
    callData: String,
    closeMax:Int,
    probability:Int,
    activity: FragmentActivity,
    config: InteractionAdsConfig,
    listener: AdsShowUtil.AdShowListener,
    vararg any: Any?
  ): Boolean {
    if (!AdsShowUtil.isSwitchEnabled(showInterstitialKey)) {
      listener.onError("showInterstitial: 在线开关配置关闭")
      return false
    }
    // One counter per callData; for example, callData "home" is stored under
    // home_interstitial_ads_close_num.
    val closeKey = "${callData}_interstitial_ads_close_num"
    val closeNum = mmkvLazy.decodeInt(closeKey)
    // 检查插屏关闭次数
    if (closeMax != -1) {
      if (closeNum >= closeMax) {
        listener.onError("插屏广告关闭次数已达标将不显示广告  当前" + closeNum + "  配置：" + closeMax)
        return false
      }
    }
    // 检查插屏广告出现概率
    // 0 to 99, so a probability of p shows p times in 100.
    val canShow: Int = Random.nextInt(100)
    // A probability of 0 never shows and 100 or more always passes; with 30, draws from 30 to 99
    // refuse.
    if (canShow >= probability) {
      listener.onError("本次插屏广告出现概率不满足配置将不显示广告  当前" + canShow + "  配置：" + probability)
      return false
    }
    // Returns what loadInterstitial returns, or false when no adapter is set or anything throws.
    return try {
      if (AdsShowUtil.adsImpl != null) {
        (AdsShowUtil.adsImpl as VungleAdapter).loadInterstitial(activity, config, object : AdShowListener {
          override fun onShow() {
            listener.onShow()
          }
          override fun onClose() {
            // 记录插屏关闭次数
            mmkvLazy.encode(closeKey, closeNum + 1)
            listener.onClose()
          }
          override fun onError(vararg any: Any?) {
            listener.onError(*any)
          }
          override fun onDismiss() = listener.onDismiss()
        }, *any)
      } else {
        listener.onError("广告未配置,请检查adsShowUtil是否设置")
        false
      }
    } catch (e: Exception) {
      listener.onError("error : ${e.message ?: ""}")
      e.printStackTrace()
      false
    }
  }

  /**
   * 展示 banner 广告。
   */
  fun showBanner(activity: FragmentActivity, layout: FrameLayout, listener: AdsShowUtil.AdBannerListener) {
    // Returns nothing, so the caller learns of a refusal or failure only through onError; it calls
    // the adapter's showBanner, not loadBanner.
    if (!AdsShowUtil.isSwitchEnabled(showBannerKey)) {
      listener.onError("----------在线开关配置关闭-----------")
      return
    }
    try {
      if (AdsShowUtil.adsImpl != null) {
        (AdsShowUtil.adsImpl as VungleAdapter).showBanner(activity, layout, listener)
      } else {
        listener.onError("----------广告未配置,请检查adsShowUtil是否设置------------")
      }
    } catch (e: Exception) {
      listener.onError("error : ${(e.message ?: "")}")
      e.printStackTrace()
    }
  }

}
