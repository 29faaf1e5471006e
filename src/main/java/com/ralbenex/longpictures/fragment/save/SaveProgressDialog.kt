/*
 * A save progress dialog that cannot be cancelled, built on the dialog_save_progress layout.
 * updateProgress shows the dialog first if it is hidden, so callers only push values and never
 * call show themselves.
 */
package com.ralbenex.longpictures.fragment.save

import android.content.Context
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.databinding.DialogSaveProgressBinding
import com.ralbenex.longpictures.dialog.BaseDialog

class SaveProgressDialog(context: Context) : BaseDialog<DialogSaveProgressBinding>(context) {
    override fun getLayoutResId(): Int = R.layout.dialog_save_progress
    init {
        this.setCancelable(false)
    }
    fun updateProgress(progress: Int) {
        if (!this.isShowing()) {
            this.show()
        }
        binding.saveProgress.setProgress(progress)
    }

    override fun initView() {

    }
}
