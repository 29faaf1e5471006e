/*
 * Responds to the start screen's privacy dialog. Cancel closes the start activity, and the two
 * link actions open the agreement and privacy screens. Confirm stores consent, sets up ads,
 * dismisses the dialog and schedules the move to the main screen.
 */
package com.ralbenex.longpictures

import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.ralbenex.longpictures.dialog.HintDialog
import com.ralbenex.longpictures.mainpager.PrivacyActivity
import com.ralbenex.longpictures.mainpager.UseragreeActivity
import app.util.AppConfig
import kotlin.jvm.internal.Ref
import prefs.SpUtil

class PrivacyHintListener(
    private val hintDialogRef: Ref.ObjectRef<DialogFragment?>,
    private val activity: StartActivity
) : HintDialog.HintDialogListener {

    override fun onCancel() {
        activity.finish()
    }

    override fun onUserAgreement() {
        activity.startActivity(Intent(activity, UseragreeActivity::class.java))
    }

    override fun onConfirm() {
        SpUtil.putBoolean("privacy", true)
        AppConfig.initAds(BaseApp.getContext())
        // The dialog comes through a reference because the dialog is created after this listener.
        // It is null-safe if the reference was never filled.
        hintDialogRef.element?.dismiss()
        activity.delayedStart()
    }

    override fun onPrivacyPolicy() {
        activity.startActivity(Intent(activity, PrivacyActivity::class.java))
    }
}
