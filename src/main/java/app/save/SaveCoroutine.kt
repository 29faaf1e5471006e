/*
 * Saves the current lazy page and caches the result. A page that implements SaveJob renders a file
 * capped by the dialog's selected pixels, and saveToGallery turns that file into a SavedImage
 * stored under key. A non-SaveJob page, a null file or any exception yields null.
 */
package app.save

import app.save.ImageSaver.SavedImage
import com.ralbenex.longpictures.fragment.save.LongPicturesSaveFragment
import fragment.FragmentUtils

suspend fun saveCoroutine(
    fragment: LongPicturesSaveFragment,
    onProgress: suspend (Int) -> Unit,
    key:Int,
): SavedImage? {
    return try {
        val currentLazyFragment = FragmentUtils.getCurrentLazyFragment(fragment)
        val file = when (currentLazyFragment) {
            is SaveJob -> {
                currentLazyFragment.save(onProgress, fragment.getPixelSelectDialog().selectedPixels)
            }

            else -> {
                return  null
            }
        } ?: run {
            return null
        }
        val saved = try {
            LongPicturesSaveFragment.saveToGallery(fragment, file)
        } catch (e: Exception) {
            null
        } ?: return null

        fragment.cache.value[key] = saved
        onProgress(100)
        // The dialog's changed flag is cleared only after a successful save.
        if (fragment.getPixelSelectDialog().isChanged) {
            fragment.getPixelSelectDialog().isChanged = false
        }
        saved
    } catch (e: Exception) {
        null
    }
}
