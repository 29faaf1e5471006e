/*
 * Gives fragments on the Fragmentation library a common setup. onCreateView inflates the layout,
 * binds it when asked, and makes the root swallow clicks. initView waits for the lazy
 * first-visible callback, so it runs after the view and binding exist. Loading indicators go
 * through the host activity's dialog.
 */
package com.ralbenex.longpictures.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ui.click.LoadingDialog
import me.yokeyword.fragmentation.SupportFragment

abstract class BaseFragment<DB : ViewDataBinding> : SupportFragment() {

    @JvmField
    var binding: DB? = null
    private var rootView: View? = null
    protected var isDestroyed = false

    /**
     * initView is called from this override, once the fragment is first visible, not from
     * onCreateView.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Cleared here and set only in onDestroy, so destroying the view alone leaves it false.
        isDestroyed = false
        val view = inflater.inflate(getLayoutResId(), container, false)
        rootView = view
        if (view == null) {
            return view
        }
        if (useDataBinding()) {
            binding = DataBindingUtil.bind(view)
        }

        // Consume clicks so they don't reach views underneath
        view.setOnClickListener {}
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        isDestroyed = true
    }

    /**
     * Null when the host is not a BaseActivity, and then showLoading and dismissLoading do
     * nothing; otherwise the first call of either builds the activity's dialog.
     */
    private fun getLoadingDialog(): LoadingDialog? = (activity as? BaseActivity<*>)?.loadingDialog
    @LayoutRes
    abstract fun getLayoutResId(): Int

    abstract fun useDataBinding(): Boolean

    abstract fun initView()

    /** Back from the fragment's own controls; pops it by default. */
    open fun onBackPressed() {
        pop()
    }

    fun dismissLoading() {
        getLoadingDialog()?.dismiss()
    }

    fun showLoading() {
        getLoadingDialog()?.show()
    }

}
