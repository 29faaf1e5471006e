/*
 * Shows the user agreement in a WebView, choosing the page once in onCreate from the build's
 * channel constant and the Simplified Chinese locale check. This follows the same pattern as the
 * privacy screen, but the back button uses DialogClickListener and only three channels are named.
 * Any channel not named here, including ones the privacy page checks for, falls to the generic
 * branch.
 */
package com.ralbenex.longpictures.mainpager

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.ui.click.DialogClickListener
import app.util.ChineseLocaleChecks
import com.ralbenex.longpictures.BuildConfig
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.databinding.ActivityUserAgreeBinding

/**
 * Silences the lint warning for the javaScriptEnabled call below.
 */
@SuppressLint("SetJavaScriptEnabled")
class UseragreeActivity : AppCompatActivity() {

    /**
     * 用户协议
     */

    lateinit var binding: ActivityUserAgreeBinding

    private companion object{
        private const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_agree)

        //  返回退出
        binding.imageView.setOnClickListener(
            DialogClickListener(this)
        )

        // JavaScript is enabled before loading, so the agreement page's scripts run on first load.
        binding.webView.settings.javaScriptEnabled = true

        // The first matching comparison wins. The "umeng" build is the only one whose channelNo
        // differs from its channel string. The other two named channels send their own name, the
        // same as the fallback would. For example, channel "abc" with a Chinese locale loads
        // language=zh&channelNo=abc through the else branch.
        if (BuildConfig.UMENG_CHANNEL == "umeng")
        {
            //当前是小米市场,就行显示用户协议
            if (ChineseLocaleChecks.getSimplifiedChinese()) {
                //中文
                binding.webView.loadUrl("https://legal.vendor.example/app/userAgreement?name=Long_picture_stitching&os=android&language=zh&channelNo=xiaomi")
            } else {
                //英文
                binding.webView.loadUrl("https://legal.vendor.example/app/userAgreement?name=Long_picture_stitching&os=android&language=en&channelNo=xiaomi")
            }
        }
        else if (BuildConfig.UMENG_CHANNEL == "qq")
        {
            //当前是qq市场,就行显示用户协议
            if (ChineseLocaleChecks.getSimplifiedChinese()) {
                //中文
                binding.webView.loadUrl("https://legal.vendor.example/app/userAgreement?name=Long_picture_stitching&os=android&language=zh&channelNo=qq")
            } else {
                //英文
                binding.webView.loadUrl("https://legal.vendor.example/app/userAgreement?name=Long_picture_stitching&os=android&language=en&channelNo=qq")
            }
        }
        else if (BuildConfig.UMENG_CHANNEL == "vivo")
        {
            //当前是vivo市场,就行显示用户协议
            if (ChineseLocaleChecks.getSimplifiedChinese()) {
                //中文
                binding.webView.loadUrl("https://legal.vendor.example/app/userAgreement?name=Long_picture_stitching&os=android&language=zh&channelNo=vivo")
            } else {
                //英文
                binding.webView.loadUrl("https://legal.vendor.example/app/userAgreement?name=Long_picture_stitching&os=android&language=en&channelNo=vivo")
            }
        }
        else {
            // Every unmatched channel lands here, sending the build's channel as channelNo.
            // Non-Chinese locales get language=en.
            if (ChineseLocaleChecks.getSimplifiedChinese()) {
                //中文
                binding.webView.loadUrl("https://legal.vendor.example/app/userAgreement?name=Long_picture_stitching&os=android&language=zh&channelNo=${BuildConfig.UMENG_CHANNEL}")
            } else {
                //英文
                binding.webView.loadUrl("https://legal.vendor.example/app/userAgreement?name=Long_picture_stitching&os=android&language=en&channelNo=${BuildConfig.UMENG_CHANNEL}")
            }
        }

    }

}
