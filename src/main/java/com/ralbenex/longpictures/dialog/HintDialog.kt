/*
 * Builds a consent dialog whose text is the caller's content followed by a fixed string holding
 * two tappable links. Taps on the links reach listener as onPrivacyPolicy or onUserAgreement. The
 * cancel and confirm controls each get this fragment through a click listener. Back press and
 * touches outside cannot cancel the dialog, and its width is set to 70% of the display width.
 */
package com.ralbenex.longpictures.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.click.DialogClickListener
import app.ui.click.NavClickListener
import app.util.ChineseLocaleChecks.getChinese
import com.ralbenex.longpictures.R

class HintDialog() : DialogFragment() {
    // Kept in the arguments, so the dialog the system recreates shows the same text.
    constructor(content: String) : this() {
        arguments = Bundle().apply { putString("content", content) }
    }
    /**
     * Requires arguments, which only the one-argument constructor sets; if the key is missing, the
     * empty default is used.
     */
    private val content: String
        get() = requireArguments().getString("content", "")

    interface HintDialogListener{
        fun onConfirm()

        fun onUserAgreement()

        fun onCancel()

        fun onPrivacyPolicy()
    }
    var listener: HintDialogListener?=null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = activity?.layoutInflater?.inflate(R.layout.dialog_hint, null)
        val builder = Dialog(requireActivity())
        builder.setContentView(view!!)
        builder.setCanceledOnTouchOutside(false)
        builder.setCancelable(false)
        val cancelText = view.findViewById<TextView>(R.id.dialog_cancel)
        val confirmText = view.findViewById<TextView>(R.id.dialog_confirm)

        // This local TextView shadows the content property, so the code below reads the text as
        // this.content.
        val content = view.findViewById<TextView>(R.id.dialog_content1)
        content.text=this.content
        cancelText.setOnClickListener(NavClickListener(this))
        confirmText.setOnClickListener(DialogClickListener(this))
        builder.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val ssb = SpannableStringBuilder()
        ssb.append(resources.getString(R.string.dialog_privacy_policy_user_agreement_content1))

        val clickSpan1=object: ClickableSpan(){
            override fun onClick(widget: View) {
               // With no listener set, the tap does nothing.
               listener?.onPrivacyPolicy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#009ad6")
                ds.isUnderlineText = true//true显示下划线，false不显示下划线
            }
        }
        // Drawn exactly like clickSpan1 and differs only in the callback it triggers.
        val clickSpan2=object:ClickableSpan(){
            override fun onClick(widget: View) {
                listener?.onUserAgreement()
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#009ad6")
                ds.isUnderlineText = true//true显示下划线，false不显示下划线
            }
        }
        // Link positions depend on the language of the text
        if (getChinese()){
            ssb.setSpan(clickSpan1, 7, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            ssb.setSpan(clickSpan2, 14, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        }else{
            ssb.setSpan(clickSpan1, 16, 31, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            ssb.setSpan(clickSpan2, 35, 49, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        // The caller's text heads the fixed one; insert moves the links with their words.
        ssb.insert(0, this.content + "\n")
        content.text=ssb
        // Without this movement method, taps on the clickable spans would not reach their onClick.
        content.movementMethod = LinkMovementMethod.getInstance()
        val display = (context as Activity).windowManager.defaultDisplay
        val layoutParams=builder.window!!.attributes

        // A 1000 px display width gives 700, since toInt truncates.
        layoutParams.width= (display.width*0.7).toInt()
        builder.window!!.attributes=layoutParams

        return builder
    }
}
