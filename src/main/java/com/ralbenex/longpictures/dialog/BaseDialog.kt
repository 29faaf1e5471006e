/*
 * Base for data-bound dialogs: onCreate clears the window background, installs the lazily inflated
 * binding's root, then calls initView, so subclasses can use binding there.
 */
package com.ralbenex.longpictures.dialog

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ralbenex.longpictures.R

abstract class BaseDialog<T : ViewDataBinding>(context: Context) : AppCompatDialog(context) {

    abstract fun initView()

    abstract fun getLayoutResId(): Int

    /**
     * Inflated once, on first access and without a parent; reading it before onCreate inflates it
     * early.
     */
    val binding by lazy {
        DataBindingUtil.inflate<T>(layoutInflater, getLayoutResId(), null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(R.color.transparent)
        setContentView(binding.root)
        initView()
    }

}
