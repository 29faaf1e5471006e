/*
 * Shows a bottom-sheet grading prompt that back press and touches outside cannot dismiss. The
 * close and bad controls share one listener type and are told apart by a code. The good control
 * uses the same listener type that the other dialogs use for confirm.
 */
package com.ralbenex.longpictures.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import app.ui.click.DialogClickListener
import app.ui.click.GradeClickListener
import com.ralbenex.longpictures.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class GradeDialog  : BottomSheetDialogFragment() {

    interface GradeDialogListener{

        fun onGood()

        fun onBad()

        fun onClose()
    }
    /**
     * Assigned by the caller; nothing in this class invokes it.
     */
    var listener: GradeDialogListener?=null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Keeps the bottom-sheet dialog the superclass builds and only changes how it may be
        // cancelled.
        val builder = super.onCreateDialog(savedInstanceState)
        builder.setCanceledOnTouchOutside(false)
        builder.setCancelable(false)
        return builder

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_grade, container)

        val badText = view.findViewById<AppCompatTextView>(R.id.tv_bad)
        val goodText = view.findViewById<AppCompatTextView>(R.id.tv_good)
        val closeImage = view.findViewById<AppCompatImageButton>(R.id.iv_close)
        // Code 0 marks the close button, and code 1, two lines below, marks the bad button.
        closeImage.setOnClickListener(GradeClickListener(this,0))
        goodText.setOnClickListener(DialogClickListener(this))
        badText.setOnClickListener(GradeClickListener(this,1))
        return view
    }
}
