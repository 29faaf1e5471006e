/*
 * Shows the privacy policy in a WebView, choosing the page once in onCreate from the build's
 * channel constant and from whether the device locale counts as Simplified Chinese. The back
 * button gets a NavClickListener built from this activity. The channel branches differ only in the
 * channelNo they send. The locale check differs only in the language value, zh or en.
 */
package com.ralbenex.longpictures.mainpager

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.ui.click.NavClickListener
import app.util.ChineseLocaleChecks
import com.ralbenex.longpictures.BuildConfig
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.databinding.ActivityPrivacyBinding

/**
 * Silences the lint warning for the javaScriptEnabled call further down.
 */
@SuppressLint("SetJavaScriptEnabled")
class PrivacyActivity : AppCompatActivity() {
    /**
     * 隐私
     */

    private lateinit var binding: ActivityPrivacyBinding

    private companion object{
        private const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the click listener and the WebView settings below can
        // reach their views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy)
        //  返回退出
        binding.imageView.setOnClickListener(
            NavClickListener(this)
        )

        // Turned on before any loadUrl call, so scripts run from the first page load.
        binding.webView.settings.javaScriptEnabled = true

        // The comparisons run in order and the first match wins. Only the "umeng" branch sends a
        // channelNo that differs from the channel string itself. The other named branches send
        // their own name, which is the same value the fallback would produce. For example, a build
        // with channel "abc" on a non-Chinese device reaches the else branch and loads
        // language=en&channelNo=abc.
        if (BuildConfig.UMENG_CHANNEL == "huawei")
        {
            //当前是华为市场,就行显示隐私条约
            if (ChineseLocaleChecks.getSimplifiedChinese()) {
                //中文
                binding.webView.loadUrl("https://legal.vendor.example/app/privacy?name=Long_picture_stitching&os=android&language=zh&channelNo=huawei")
            } else {
                //英文
                binding.webView.loadUrl("https://legal.vendor.example/app/privacy?name=Long_picture_stitching&os=android&language=en&channelNo=huawei")
            }
        }
        else if (BuildConfig.UMENG_CHANNEL == "umeng")
        {
            //当前是小米市场,就行显示隐私条约
            if (ChineseLocaleChecks.getSimplifiedChinese()) {
                //中文
                binding.webView.loadUrl("https://legal.vendor.example/app/privacy?name=Long_picture_stitching&os=android&language=zh&channelNo=xiaomi")
            } else {
                //英文
                binding.webView.loadUrl("https://legal.vendor.example/app/privacy?name=Long_picture_stitching&os=android&language=en&channelNo=xiaomi")
            }
        }
        else if (BuildConfig.UMENG_CHANNEL == "qq")
        {
            //当前是qq市场,就行显示隐私条约
            if (ChineseLocaleChecks.getSimplifiedChinese()) {
                //中文
                binding.webView.loadUrl("https://legal.vendor.example/app/privacy?name=Long_picture_stitching&os=android&language=zh&channelNo=qq")
            } else {
                //英文
                binding.webView.loadUrl("https://legal.vendor.example/app/privacy?name=Long_picture_stitching&os=android&language=en&channelNo=qq")
            }
        }
        else if (BuildConfig.UMENG_CHANNEL == "vivo")
        {
            //当前是vivo市场,就行显示隐私条约
            if (ChineseLocaleChecks.getSimplifiedChinese()) {
                //中文
                binding.webView.loadUrl("https://legal.vendor.example/app/privacy?name=Long_picture_stitching&os=android&language=zh&channelNo=vivo")
            } else {
                //英文
                binding.webView.loadUrl("https://legal.vendor.example/app/privacy?name=Long_picture_stitching&os=android&language=en&channelNo=vivo")
            }
        }
        else {
            // Any channel not matched above lands here, with the build's channel as channelNo.
            if (ChineseLocaleChecks.getSimplifiedChinese()) {
                //中文
                binding.webView.loadUrl("https://legal.vendor.example/app/privacy?name=Long_picture_stitching&os=android&language=zh&channelNo=${BuildConfig.UMENG_CHANNEL}")
            } else {
                //英文
                binding.webView.loadUrl("https://legal.vendor.example/app/privacy?name=Long_picture_stitching&os=android&language=en&channelNo=${BuildConfig.UMENG_CHANNEL}")
            }
        }

    }

}
