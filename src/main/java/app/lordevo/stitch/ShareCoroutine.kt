/*
 * Shares the stitched picture, saving it first only when saveResult is still null and showing
 * progress meanwhile. The saved image is then sent through shareSavedImage, which prefers its uri
 * and otherwise builds one from its file. Nothing is shared when saving fails or the result has
 * neither a uri nor a file.
 */
package app.lordevo.stitch

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.save.ImageSaver
import com.ralbenex.longpictures.BaseApp
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingFragment
import logging.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LordeVoStitchingFragment.shareCoroutine() {
    DebugLog.log("test_", "==============", saveResult)
    // A result from an earlier save or share is reused, so the picture is encoded once.
    if (saveResult == null) {
        DebugLog.log("test_", "==============")
        getSaveProgressDialog().show()
        saveResult = withContext(Dispatchers.IO) {
            saveCoroutine {
                // Negative progress values are dropped here.
                if (it >= 0) {
                    DebugLog.log("test_", it)
                    withContext(Dispatchers.Main) {
                        getSaveProgressDialog().updateProgress(it)
                    }
                }
            }
        }
        DebugLog.log("test_", "==============", saveResult)
        getSaveProgressDialog().dismiss()
    }

    saveResult?.let { shareSavedImage(it) }
}

/**
 * Sends a saved image to the system chooser; a file without a uri goes through the FileProvider.
 */
fun Fragment.shareSavedImage(saved: ImageSaver.SavedImage) {
    saved.apply {
        var uri = this.uri
        // With neither a uri nor a file there is nothing to attach.
        if (uri == null && this.file == null) return
        if (uri == null) {
            uri = file?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val authority = BaseApp.getContext().packageName + ".utilcode.provider"
                    FileProvider.getUriForFile(
                        BaseApp.getContext(), authority, it
                    )
                } else {
                    Uri.fromFile(it)
                }
            }
        }

        uri?.let {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/jpeg"
            shareIntent.putExtra(Intent.EXTRA_STREAM, it)
            // The chooser lets the user pick the receiving app, with the share string as its
            // title.
            startActivity(Intent.createChooser(shareIntent, requireContext().getString(R.string.content_share)))
        }


    }

}
