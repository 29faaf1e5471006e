/*
 * Builds a success dialog with cancel and confirm controls, each handed this fragment through a
 * click listener. Back press and touches outside cannot dismiss it, and its width is 70% of the
 * display width, for example 700 px on a 1000 px display.
 */
package com.ralbenex.longpictures.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.click.DialogClickListener
import app.ui.click.NavClickListener
import com.ralbenex.longpictures.R

class SuccessDialog : DialogFragment() {
    interface SuccessDialogListener{
        fun onConfirm(successDialog: SuccessDialog)

        fun onCancel(successDialog: SuccessDialog)
    }

    /**
     * Assigned by the caller; this class itself never calls it.
     */
    var listener: SuccessDialogListener?=null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = activity?.layoutInflater?.inflate(R.layout.dialog_success, null)
        // Needs an attached activity; without one, requireActivity throws IllegalStateException.
        val builder = Dialog(requireActivity())
        builder.setContentView(view!!)
        builder.setCanceledOnTouchOutside(false)
        // With these two flags off, only the dialog's own controls are left to act on it.
        builder.setCancelable(false)
        val cancelText = view.findViewById<TextView>(R.id.dialog_cancel2)
        val confirmText = view.findViewById<TextView>(R.id.dialog_confirm2)

        val content = view.findViewById<TextView>(R.id.dialog_content3)

        cancelText.setOnClickListener(NavClickListener(this))
        confirmText.setOnClickListener(DialogClickListener(this))
        builder.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val ssb = SpannableStringBuilder()
        ssb.append(resources.getString(R.string.label_success))
        val display = (context as Activity).windowManager.defaultDisplay
        val layoutParams=builder.window!!.attributes

        layoutParams.width= (display.width*0.7).toInt()
        builder.window!!.attributes=layoutParams
        return builder
    }
}
