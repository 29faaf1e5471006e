/*
 * Runs a save from the save screen. If no cached entry exists for the selected position,
 * saveCoroutine runs on the IO dispatcher with a progress callback that switches to Main. In every
 * case the progress dialog and loading state are dismissed afterwards.
 */
package app.save

import com.ralbenex.longpictures.fragment.save.LongPicturesSaveFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveToAlbumCoroutine(
    fragment: LongPicturesSaveFragment
) {
    val key = fragment.getPixelSelectDialog().selectedPosition

    if (fragment.cache.value[key] == null) {
        // Holds the last negative progress value reported
        var status = 1
        // Non-negative values update the progress dialog, and negative values are only stored in
        // status.
        val onProgress: suspend (Int) -> Unit = { progress ->
            withContext(Dispatchers.Main) {
                if (progress >= 0) {
                    fragment.progressDialog.value.updateProgress(progress)
                } else {
                    status = progress
                }
            }
        }
        withContext(Dispatchers.IO) {
            saveCoroutine(fragment, onProgress, key)
        }
    }


    fragment.progressDialog.value.dismiss()

    fragment.dismissLoading()
}

/**
 * The save screen's save as a coroutine body for lifecycleScope.launch.
 */
class SaveToAlbumCoroutine(val fragment: LongPicturesSaveFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * Lets lifecycleScope.launch take this object directly as its body.
     */
    override suspend fun invoke(scope: CoroutineScope) = saveToAlbumCoroutine(fragment)
}
