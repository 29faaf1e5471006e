/*
 * Saves the stitched picture on the IO dispatcher and sends progress to the save dialog on the
 * main thread. It stores the outcome in saveResult, closes the progress dialog and the loading
 * view, and offers a success dialog only when saving worked.
 */
package app.lordevo.stitch

import com.ralbenex.longpictures.dialog.SuccessDialog
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingFragment
import logging.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LordeVoStitchingFragment.saveToAlbum() {
    var progress = 1
    DebugLog.log("text_", "=========================")
    // Non-negative values update the dialog, while negative ones are only stored in progress.
    val block: suspend (Int) -> Unit = {
        withContext(Dispatchers.Main) {
            DebugLog.log("text_", "=========================")
            if (it >= 0) {
                getSaveProgressDialog().updateProgress(it)
            } else {
                progress = it
            }
        }
    }


    // Kept in saveResult so a later share can reuse it.
    saveResult = withContext(Dispatchers.IO) {
        saveCoroutine(block)
    }


    getSaveProgressDialog().dismiss()
    dismissLoading()
    // Success is shown only for a saved result.
    if (saveResult != null) activity?.apply {
        SuccessDialog().apply {
            listener = object : SuccessDialog.SuccessDialogListener {
                override fun onConfirm(dialog: SuccessDialog) {
                    // Confirming closes the whole activity, not just the dialog.
                    finish()
                }

                override fun onCancel(dialog: SuccessDialog) {
                    dialog.dismiss()
                }
            }
            show(supportFragmentManager, "")
        }
    }
}
