/*
 * Each read opens a fresh stream through openStream and closes it after, so bounds, EXIF
 * orientation and pixels take separate passes over the source; with neither set, decodes yield
 * nothing and orientation reads as normal.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.ralbenex.longpictures.BaseApp
import java.io.FileInputStream
import java.io.InputStream

/**
 * An image read from its content uri when set, else from its file path.
 */
open class ImageSource(val path: String?, val uri: Uri?) {

    class FileImageSource(path: String) : ImageSource(path, null)

    class UriImageSource(uri: Uri) : ImageSource(null, uri)

    /**
     * A null stream from the resolver also falls back to the path.
     */
    open fun openStream(): InputStream? =
        uri?.let { BaseApp.instance.contentResolver.openInputStream(it) } ?: path?.let { FileInputStream(it) }

    fun decodeBounds(options: BitmapFactory.Options) {
        openStream()?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    fun orientation(): Int = ExifHelper.getOrientation(openStream())

    fun decode(): Bitmap? = openStream()?.use { BitmapFactory.decodeStream(it) }
}
