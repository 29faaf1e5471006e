package app.image

import android.media.ExifInterface
import java.io.InputStream

object ExifHelper {

    /**
     * EXIF orientation code (ExifInterface.ORIENTATION_*); ORIENTATION_NORMAL when unknown. The
     * stream is closed.
     */
    @JvmStatic
    fun getOrientation(stream: InputStream?): Int = try {
        stream?.use {
            ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } ?: ExifInterface.ORIENTATION_NORMAL
    } catch (e: Exception) {
        ExifInterface.ORIENTATION_NORMAL
    }
}
