/*
 * Builds the "more" screen: it inflates its layout through data binding, asks AdsShowUtil for an
 * interstitial that is shown inside the layout's frame container, and then wires the back button
 * and three rows to click listeners. ActionClickListener and NavigationClickListener each get this
 * activity plus an integer, and each is used with 0 and with 1, so the integer picks the action
 * within one listener class. Everything after setContentView reads views from binding, so that
 * call must come first.
 */
package com.ralbenex.longpictures.mainpager

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.ads.AdsShowUtil
import app.ads.InteractionAdsConfig
import listener.ActionClickListener
import app.util3.ErrorLogger
import listener.NavigationClickListener
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.databinding.ActivityMoreBinding

class MoreActivity : AppCompatActivity() {

    /**
     * 更多页
     */

    private lateinit var binding: ActivityMoreBinding

    private companion object{
        private const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more)

        // The ad is handed binding.frameLayout as its container, so this call needs the binding
        // set above; the numeric arguments are passed through as they stand.
        AdsShowUtil.showInterstitial("maininter",  3, 50,  this,
            InteractionAdsConfig(
                1,
                300f,
                450f,
                binding.frameLayout,
            ),
            ErrorLogger(),300f,450f
        )

        //  返回退出
        binding.imageView.setOnClickListener(ActionClickListener(this, 0))

        // 意见反馈
        binding.firstLayout.setOnClickListener(NavigationClickListener(this, 0))

        // 隐私条约
        binding.secondLayout.setOnClickListener(ActionClickListener(this, 1))

        // 用户协议

        binding.thirdLayout.setOnClickListener(NavigationClickListener(this, 1))

    }

}
