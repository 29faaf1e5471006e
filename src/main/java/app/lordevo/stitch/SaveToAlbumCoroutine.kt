package app.lordevo.stitch

import com.ralbenex.longpictures.dialog.SuccessDialog
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingFragment
import g0.f_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun LordeVoStitchingFragment.saveToAlbum() {
    var progress = 1
    f_2.a("text_", "=========================")
    // save invokes this from the IO dispatcher, so it hops to Main before touching the dialog.
    // Non-negative values update the dialog, and negative values are only stored in progress.
    val block: suspend (Int) -> Unit = {
        withContext(Dispatchers.Main) {
            f_2.a("text_", "=========================")
            if (it >= 0) {
                getSaveProgressDialog().setProgress(it)
            } else {
                progress = it
            }
        }
    }


    saveResult = withContext(Dispatchers.IO) {
        saveCoroutine(block)
    }


    // This runs whether or not saveResult is null.
    getSaveProgressDialog().dismiss()
    dismissLoading()
    activity?.apply {
        SuccessDialog().apply {
            listener = object : SuccessDialog.SuccessDialogListener {
                override fun onConfirm(dialog: SuccessDialog) {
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
