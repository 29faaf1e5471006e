package app.lordevo.stitch

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingFragment
import g0.f_2
import g0.l_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun LordeVoStitchingFragment.shareCoroutine() {
    f_2.a("test_", "==============", saveResult)
    // Reuses an earlier save result and only saves again when there is none.
    if (saveResult == null) {
        f_2.a("test_", "==============")
        getSaveProgressDialog().show()
        saveResult = withContext(Dispatchers.IO) {
            saveCoroutine {
                if (it >= 0) {
                    f_2.a("test_", it)
                    // Only non-negative values reach the dialog, and only on Main.
                    withContext(Dispatchers.Main) {
                        getSaveProgressDialog().setProgress(it)
                    }
                }
            }
        }
        f_2.a("test_", "==============", saveResult)
        getSaveProgressDialog().dismiss()
    }

    saveResult?.apply {
        var uri = this.uri
        // Nothing to share without a uri or a file.
        if (uri == null && this.file == null) return
        if (uri == null) {
            uri = file?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val authority = l_2.a().packageName + ".utilcode.provider"
                    FileProvider.getUriForFile(
                        l_2.a(), authority, it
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
            startActivity(Intent.createChooser(shareIntent, requireContext().getString(R.string.content_share)))
        }


    }

}
