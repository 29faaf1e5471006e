/*
 * Writes a Bitmap as a PNG into a directory, which defaults to the public DCIM folder, and can ask
 * the media scanner to index the file. SavedImage pairs a Uri with a File for callers that track
 * both.
 */
package app.save

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import com.ralbenex.longpictures.BaseApp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageSaver {
    @JvmField
    val dcimDir: File =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)

    class SavedImage{
        @JvmField
        var uri: Uri? =null
        @JvmField
        var file:File? =null

        constructor()

        constructor(uri: Uri?, file: File?) {
            this.uri = uri
            this.file = file
        }
    }

    /**
     * 保存bitmap到相册
     */
    @JvmStatic
    fun saveBitmap(
        srcBitmap: Bitmap,
        dir: File = dcimDir,
        isCompress:Boolean = true,
        isNotify:Boolean = true
    ): File?{

        // Application context from BaseApp, used only for the media scan request.
        val app = BaseApp.getContext()
        var filepath: File?=null
        // The mkdirs result is not checked; if creation fails, opening the stream throws
        // IOException and the method returns null.
        if (! dir.exists() ) dir.mkdirs()
        // A call at millisecond t writes t.png into dir.
        val imageName = ""+ System.currentTimeMillis()
        try {

            var fos: FileOutputStream
            var success:Boolean
            if(isCompress) {
                filepath = File(dir, "$imageName.png")
                 fos = FileOutputStream(filepath)
                 success = srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
            else{
                filepath = File(dir, "$imageName.png")
                fos = FileOutputStream(filepath)
                success = srcBitmap.compress(Bitmap.CompressFormat.PNG, 80, fos)
            }
            fos.close()
            // The scan request is issued whenever isNotify is set, before success is checked.
            if(isNotify){
                MediaScannerConnection.scanFile(
                    app,
                    arrayOf(filepath.absolutePath), null, null
                )
            }

            // When compress returns false the method yields null, though the file already exists
            // on disk.
            if (success) {
                return filepath
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }



}
