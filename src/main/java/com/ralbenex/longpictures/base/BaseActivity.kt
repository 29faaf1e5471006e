/*
 * Gives activities a common setup. onCreate styles the window with a white status bar and dark
 * icons, sets the content view through data binding unless a subclass opts out, then calls
 * initData. The first onResume after that calls initView once, so initData runs before initView
 * and both see the content view already set. Each activity also lazily builds its own loading
 * dialog, which BaseFragment reaches through its host. The companion keeps one click timestamp
 * shared by all activities.
 */
package com.ralbenex.longpictures.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ui.click.LoadingDialog
import com.ralbenex.longpictures.R
import me.yokeyword.fragmentation.SupportActivity

abstract class  BaseActivity<DB : ViewDataBinding> : SupportActivity() {

    var binding: DB? = null
    private var needsInit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        try {
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.WHITE
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } catch (e: Exception) {
        }
        // When false, binding stays null and this class sets no content view, so the subclass must
        // set one itself.
        if (useDataBinding()) {
            binding = DataBindingUtil.setContentView(this, getLayoutId())
        }
        initData()
    }

    override fun onResume() {
        super.onResume()

        // needsInit keeps later resumes, such as coming back from another screen, from running
        // initView again.
        if (needsInit) {
            initView()
            needsInit = false
        }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun useDataBinding(): Boolean = true

    open fun initView() {}

    /** Runs at the end of onCreate, after the content view is set. */
    open fun initData() {}

    open fun isFullScreen() = false

    /**
     * Built on first access and reused for the life of the activity; the dialog's layout is
     * inflated without a parent.
     */
    open val loadingDialog by lazy {
        LoadingDialog(this).apply {
            window!!.setBackgroundDrawable(null)
            setCanceledOnTouchOutside(false)
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            setContentView(LayoutInflater.from(this@BaseActivity).inflate(R.layout.dialog_load, null))
        }
    }

    companion object {
        var lastClickTime: Long = 0

        // True when called again within 500 ms of the previous call
        @JvmStatic
        fun isFastClick(): Boolean {
            val time = System.currentTimeMillis()
            // Example: calls at 1000 and 1300 ms give 300 < 500, so the result is true; the time
            // is stored even then, so taps every 400 ms keep returning true.
            val flag = time - lastClickTime < 500
            lastClickTime = time
            return flag
        }
    }

}
