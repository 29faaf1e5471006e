package app.lordevo.stitch

import app.save.ImageSaver
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingFragment
import g0.f_2

/**
 * Returns null when save yields no file or anything throws; a gallery failure is caught
 * separately, also giving null.
 */
suspend fun LordeVoStitchingFragment.saveCoroutine(block: suspend (Int) -> Unit): ImageSaver.SavedImage? {
    return try {
        val file = save(block) ?: return null
        f_2.a("test_", file)
        val result = try {
            saveToGallery(file)
        } catch (e: Exception) {
            f_2.a("test_", e)
            null
        }
        f_2.a("test_", result)
        result
    } catch (e: Exception) {
        f_2.a("test_", e)
        null
    }
}
