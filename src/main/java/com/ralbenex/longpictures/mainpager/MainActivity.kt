/*
 * Builds the home screen in onCreate. It starts GradePromptTask on its own thread, styles the
 * status bar, inflates activity_main and sets the title from the app label. It then sizes the two
 * main button icons, wires the buttons, loads a banner ad into longpicMainBanner when the online
 * switch allows it, and fills the image carousel. The companion's openMarket opens a store page
 * and records isComment in the app_config preferences. hasMarketApp reports whether any installed
 * app resolves a market URI.
 */
package com.ralbenex.longpictures.mainpager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.GradePromptTask
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import app.ads.AdsShowUtil
import app.ads.BannerConfig
import app.util3.AdLogger
import app.util3.MainClickListener
import app.ui.click.DialogClickListener
import com.ralbenex.longpictures.BaseApp
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.databinding.ActivityMainBinding
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import logging.DebugLog
import ads.vungle.VungleAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.core.PrivacyPreference

class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding

    override fun onResume() {
        super.onResume()
    }

    /**
     * Logs each banner callback under the tag test_; onError appends its arguments through
     * contentToString.
     */
    class AdListener : AdsShowUtil.AdBannerListener {
        override fun onLoad() {
            DebugLog.log("test_", "走到了onAdClick")
        }

        override fun onClose() {
            DebugLog.log("test_", "走到了onAdClosed")
        }

        override fun onDismiss() {
            DebugLog.log("test_", "走到了onAdLoaded")
        }

        override fun onError(vararg errMsg: Any?) {
            DebugLog.log("test_", "走到了onAdError" + errMsg.contentToString())
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A plain Thread that is not tied to the activity lifecycle, so it can outlive a finished
        // activity.
        Thread(GradePromptTask(this, this)).start()
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
            // The assignment replaces all earlier visibility flags. The light status bar flag
            // draws dark icons on the white bar and needs API 23, hence RequiresApi on onCreate.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } catch (ignored: Exception) {
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        try {
            // If the label is not a resource, labelRes is 0 and getString throws; the catch then
            // keeps the layout's own title text.
            val labelRes = packageManager.getPackageInfo(packageName, 0).applicationInfo.labelRes
            val label = resources.getString(labelRes)
            binding.titleText.text = label
        } catch (ignored: Throwable) {
        }

        var drawableTop = ResourcesCompat.getDrawable(resources, R.drawable.icon_changtu, null)
        // setCompoundDrawables draws nothing without bounds. The 160 here is in pixels, not dp, so
        // the icon's dp size varies across screen densities.
        drawableTop?.setBounds(0, 0, 160, 160)
        binding.pingjieButton.setCompoundDrawables(null, drawableTop, null, null)


        drawableTop = ResourcesCompat.getDrawable(resources, R.drawable.icon_jiugongg, null)
        drawableTop?.setBounds(0, 0, 160, 160)
        binding.jiugongButton.setCompoundDrawables(null, drawableTop, null, null)

        // moreButton gets index 0 and jiugongButton gets index 1; the same listener class serves
        // both.
        binding.moreButton.setOnClickListener(MainClickListener(this, 0))

        //添加banner广告
        if ("google" == "google") {
            DebugLog.log("test__", "启动了")
            val bannerContainer: FrameLayout = binding.longpicMainBanner
            val bannerConfig = BannerConfig("YOUR_BANNER_PLACEMENT_ID", 0)
            val logger = AdLogger()
            // When the online switch is off, only a log line is written and the container stays
            // empty.
            val openBanner = AdsShowUtil.isSwitchEnabled(AdsShowUtil.showBannerKey)
            if (!openBanner) {
                logger.log("----------在线开关配置关闭-----------")
            } else {
                try {
                    // An adsImpl that is not a VungleAdapter fails the cast with
                    // ClassCastException, which the catch logs like any load error; a null adsImpl
                    // is only logged.
                    val adsImpl = AdsShowUtil.adsImpl
                    if (adsImpl != null) {
                        (adsImpl as VungleAdapter).loadBanner(this, bannerContainer, bannerConfig, logger)
                    } else {
                        logger.log("----------广告未配置,请检查adsShowUtil是否设置-----------")
                    }

                } catch (e: Exception) {
                    logger.log("error : " + (e.message ?: ""))
                    e.printStackTrace()
                }
            }
        } else {
            val container: FrameLayout = findViewById(R.id.longpic_main_banner)
            AdsShowUtil.showBanner(this, container, AdListener())
        }


        //拼接
        binding.pingjieButton.setOnClickListener(DialogClickListener(this))
        // 九宫格
        binding.jiugongButton.setOnClickListener(MainClickListener(this, 1))

        // The privacy flag is read here only to be logged.
        val test = PrivacyPreference.getPrivacyAccepted()
        DebugLog.log("test_", test)

        val bannerResList = listOf(R.drawable.icon_picture1, R.drawable.icon_picture2, R.drawable.icon_picture3)
        // Glide loads each of the three drawables with 30-pixel rounded corners and fit-center
        // scaling; the lifecycle observer lets the banner follow this activity's lifecycle.
        binding.banner.setAdapter(object : BannerImageAdapter<Int>(bannerResList) {
            override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) {
                holder.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                val roundedCorners = RoundedCorners(30)
                Glide.with(holder.itemView)
                    .load(data)
                    .apply(RequestOptions().transform(roundedCorners))
                    .into(holder.imageView)
            }
        }).addBannerLifecycleObserver(this).setIndicator(CircleIndicator(this))

    }

    companion object {
//         <--------------------通过市场url跳应用市场--------------------->
//         华为应用市场 com.huawei.appmarket
//         谷歌应用市场 market://details
        @JvmStatic
        fun openMarket(mainActivity: MainActivity, activity: Activity?, pkgName: String, isHuawei: Boolean) {
            // A null activity does nothing. isComment is written before the launch, so it is true
            // even when neither attempt opens a store.
            if (activity != null) {
                val sharedPreferences: SharedPreferences = BaseApp.instance.getSharedPreferences("app_config", Context.MODE_PRIVATE)
                // apply writes to disk asynchronously, so it does not block the caller.
                sharedPreferences.edit().putBoolean("isComment", true).apply()
                val uri = "market://details?id=$pkgName".toUri()
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // NEW_TASK lets the store open as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    // Tries the Huawei store first. If that fails, the intent is retried with any
                    // market. A second failure opens nothing.
                    if (isHuawei) {
                        intent.setPackage("com.huawei.appmarket")
                    }
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    // Fall back to any market app
                    intent.setPackage(null)
                    try {
                        activity.startActivity(intent)
                    } catch (e2: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Builds an intent with only a data URI and no action, then returns true when at least one
     * activity matches it with the default category.
     */
    fun hasMarketApp(context: Context): Boolean {
        val intent = Intent()
        intent.data = Uri.parse("market://details?id=android.browser")
        val queryIntentActivities = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return !queryIntentActivities.isEmpty()
    }
}
