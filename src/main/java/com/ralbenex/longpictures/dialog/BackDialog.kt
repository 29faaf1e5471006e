/*
 * Builds an exit-confirmation dialog that shows the caller's message and has cancel and confirm
 * controls, each handed this fragment through a click listener. Back press and touches outside
 * cannot cancel it. Its width is set to 70% of the display width.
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

class BackDialog(private var message: String?) : DialogFragment() {
    interface BackDialogListener{
        fun onConfirm(backDialog: BackDialog)

        fun onCancel(backDialog: BackDialog)
    }
    /**
     * Assigned by the caller; no code in this class calls it.
     */
    var listener: BackDialogListener?=null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent, then installed as the dialog's whole content.
        val view = activity?.layoutInflater?.inflate(R.layout.dialog_back, null)
        val builder = Dialog(requireActivity())
        builder.setContentView(view!!)
        builder.setCanceledOnTouchOutside(false)
        builder.setCancelable(false)
        val cancelText = view.findViewById<TextView>(R.id.dialog_cancel1)
        val confirmText = view.findViewById<TextView>(R.id.dialog_confirm1)

        view.findViewById<TextView>(R.id.dialog_content2).text=message
        cancelText.setOnClickListener(NavClickListener(this))
        confirmText.setOnClickListener(DialogClickListener(this))
        builder.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val ssb = SpannableStringBuilder()
        ssb.append(resources.getString(R.string.whether_to_exit))
        val display = (context as Activity).windowManager.defaultDisplay
        val layoutParams=builder.window!!.attributes

        // toInt truncates the scaled width, so a 1000 px display gives 700.
        layoutParams.width= (display.width*0.7).toInt()
        builder.window!!.attributes=layoutParams

        return builder
    }
}
