/*
 * Writes a bitmap as PNG or JPEG into the DCIM album folder and returns where it went, or null on
 * failure. Below Android Q it writes a File under ImageSaver.dcimDir and then asks the media
 * scanner to index it. From Q on it inserts a MediaStore row and writes through the resolver's
 * stream.
 */
package app.util3

import android.content.ContentValues
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import app.save.ImageSaver
import com.ralbenex.longpictures.BaseApp
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

fun saveToAlbum(
    srcBitmap: Bitmap?,
    fileNameNoExt: String?,
    addPathExt: Boolean,
    fullQuality: Boolean,
    isPng: Boolean,
    needRecycle: Boolean
): ImageSaver.SavedImage? {
    Log.e(
        "saveToAlbum_",
        "start image as local ： ${srcBitmap?.width}  ${srcBitmap?.height}  ${srcBitmap?.byteCount} $fileNameNoExt $addPathExt $fullQuality $isPng $needRecycle"
    )
    if (srcBitmap == null) {
        return null
    }
    // Falls back to the current time in milliseconds; this name is used only for the pre-Q file.
    val name = fileNameNoExt ?: System.currentTimeMillis().toString()
    val direc = File(
        ImageSaver.dcimDir,
        "longpictures"
    )
    // From Q on no File exists, so imageFile stays null and the later steps rely on uri.
    val imageFile = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        if (!direc.exists()) {
            if (!direc.mkdirs()) {
                return null
            }
        }
        var file: File?
        if (addPathExt) {
            // For name "123" with isPng true this gives "123.png"; with addPathExt false the file
            // is just "123".
            val fileName = name + if (isPng) ".png" else ".jpg"
            file = File(direc, fileName)
        } else {
            file = File(
                direc,
                name
            )
        }
        file
    } else {
        null
    }
    var uri: Uri? = null
    var fos: OutputStream?

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        fos = FileOutputStream(imageFile)
    } else {
        val mimeType = if (isPng) "image/png" else "image/jpeg"
        val values = ContentValues()
        // Uses fileNameNoExt, not the timestamp fallback, so the display name may be null here.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileNameNoExt)
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/longpictures")
        val resolver = BaseApp.getInstance().contentResolver
        uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (uri == null) {
            return null
        }
        fos = resolver.openOutputStream(uri)
    }
    if (fos == null) {
        // The empty store entry is removed, so no broken image stays in the album.
        uri?.let { BaseApp.getInstance().contentResolver.delete(it, null, null) }
        return null
    }
    // PNG is lossless and ignores the quality value, so the choice between 100 and 50 matters only
    // for JPEG.
    val ret = if (fullQuality) {
        srcBitmap.compress(
            if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
            100,
            fos
        )
    } else {
        srcBitmap.compress(
            if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
            50,
            fos
        )
    }
    Log.e("saveToAlbum_", "end srcBitmap.compress  ${imageFile}")

    fos.close()
    if (needRecycle) {
        srcBitmap.recycle()
    }
    // Only the pre-Q path has a file on disk to scan.
    if (imageFile != null) {
        // 通知图库更新
        MediaScannerConnection.scanFile(
            BaseApp.getInstance(), arrayOf(imageFile.absolutePath),
            null, null
        )
    }
    if (ret) {
        return ImageSaver.SavedImage(uri, imageFile)
    }
    // Compression failed, so the inserted row is dropped; uri is null on the pre-Q path.
    uri?.let { BaseApp.getInstance().contentResolver.delete(it, null, null) }
    return null
}
