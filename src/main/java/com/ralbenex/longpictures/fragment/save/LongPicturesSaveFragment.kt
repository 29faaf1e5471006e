/*
 * Hosts the save screen for a stitched image. The click handlers show a loading state and save
 * through a coroutine in the fragment's lifecycleScope. Sharing reuses the result stored in cache
 * under the selected size position. saveToGallery copies a finished file into the DCIM
 * longpictures folder. The size chooser dialog is built once during initView, pushes its formatted
 * selection into tvSize and is dismissed on pause.
 */
package com.ralbenex.longpictures.fragment.save

import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.save.ClickListener
import app.save.BackShareClickListener
import app.save.ImageSaver
import app.save.SaveToAlbumCoroutine
import app.save.saveToAlbumCoroutine
import app.lordevo.stitch.shareSavedImage
import com.ralbenex.longpictures.BaseApp
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.base.BaseActivity
import com.ralbenex.longpictures.base.BaseFragment
import com.ralbenex.longpictures.databinding.FragmentLongPicturesSaveBinding
import logging.DebugLog
import util.FileCopier
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException

class LongPicturesSaveFragment : BaseFragment<FragmentLongPicturesSaveBinding>() {

    companion object {
        const val DEFAULT_VALUE3 = 0

        @JvmStatic
        public fun onSaveClick(fragment: LongPicturesSaveFragment, view: View) {
            // isFastClick screens out rapid repeat taps, so a double tap does not start two saves.
            if (!BaseActivity.isFastClick()) {
                fragment.showLoading()
                // Launched in lifecycleScope, so the save is cancelled when the fragment's
                // lifecycle is destroyed.
                fragment.lifecycleScope.launch(block = SaveToAlbumCoroutine(fragment))
            }
        }

        @JvmStatic
        public fun onBackClick(fragment: LongPicturesSaveFragment, view: View) {
            if (!BaseActivity.isFastClick()) {
                fragment.onBackPressed()
            }
        }

        /**
         * Saves first when this size has no cached result, then shares the saved image.
         */
        @JvmStatic
        public fun onShareClick(fragment: LongPicturesSaveFragment, view: View) {
            if (!BaseActivity.isFastClick()) {
                fragment.showLoading()
                fragment.lifecycleScope.launch {
                    saveToAlbumCoroutine(fragment)
                    // The lookup runs only after saveToAlbumCoroutine returns, and nothing is
                    // shared when the entry is missing or is not a SavedImage.
                    val saved = fragment.cache.value[fragment.getPixelSelectDialog().selectedPosition]
                    (saved as? ImageSaver.SavedImage)?.let { fragment.shareSavedImage(it) }
                }
            }
        }

        /**
         * 将图片保存到相册。
         *
         * @param file 要保存的图片文件。
         * @return 保存后的图片信息，包括 URI 和文件路径。
         */
        @JvmStatic
        public fun saveToGallery(fragment: Fragment, file: File): ImageSaver.SavedImage? {
            DebugLog.log("test_",file, file.exists())
            // A missing source gives null before any folder or MediaStore row is created.
            if (!file.exists()) {
                return null
            }

            val dirPath = File(ImageSaver.dcimDir, "longpictures")
            val context = BaseApp.getContext()
            val fileName = System.currentTimeMillis().toString()
            var targetFile: File? = null
            var uri: Uri? = null
            // On API 29 and later the image goes through MediaStore into DCIM/longpictures and
            // only uri is set. On older versions the file is copied to a plain file that the media
            // scanner indexes, and only targetFile is set.
            if (Build.VERSION.SDK_INT >= 29) {
                val values = ContentValues()
                // The display name has no extension, and the jpeg type comes from the MIME column
                // instead.
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/longpictures")

                val resolver = context.contentResolver
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                // A failed insert leaves no row to clean up, so null is returned directly.
                if (uri == null) {
                    return null
                }

                // Streams through a 512 KiB buffer. Both streams are closed by use even if a read
                // or write throws; a failed open or copy removes the inserted row and gives null.
                try {
                    val outputStream = resolver.openOutputStream(uri) ?: throw IOException("no stream for $uri")
                    BufferedOutputStream(outputStream, 512 * 1024).use { output ->
                        file.inputStream().use { input ->
                            val buffer = ByteArray(512 * 1024)
                            var bytesRead = 0
                            while ((input.read(buffer).also { bytesRead = it }) != -1) {
                                output.write(buffer, 0, bytesRead)
                            }
                        }
                    }
                } catch (e: Exception) {
                    resolver.delete(uri, null, null)
                    return null
                }

            } else {
                // Fails when the folder neither exists nor can be created.
                if (!dirPath.exists() && !dirPath.mkdirs()) {
                    return null
                }

                targetFile = File(dirPath, "$fileName.jpg")

                if (!FileCopier.copy(file, targetFile)) {
                    return null
                }

                // With no callback, the scan runs in the background and this method does not wait
                // for it.
                MediaScannerConnection.scanFile(context, arrayOf(targetFile.path), null, null)

            }

            // Reached only after a successful copy, since every failure path above returns early
            // and keeps the source file.
            file.delete()

            return ImageSaver.SavedImage(uri, targetFile)
        }
    }

    /**
     * Maps a size position to its save result, and onShareClick reads it after saving.
     */
    val cache = lazy { HashMap<Any, Any?>() }

    val progressDialog = lazy { SaveProgressDialog(_mActivity) }


    private var pixelSelectDialog: MaximumPixelSelectDialog? = null

    /**
     * 获取最大像素数选择对话框实例
     *
     */
    fun getPixelSelectDialog(): MaximumPixelSelectDialog {
        // Built once and cached. tvSize shows the current selection immediately and is
        // updated on every later choice.
        return pixelSelectDialog ?: MaximumPixelSelectDialog(_mActivity).also { dialog ->
            pixelSelectDialog = dialog

            // The same lambda sets the initial text and then becomes the dialog's selection
            // callback, and it skips the update while binding is null.
            val updateDisplay: (String) -> Unit = { formattedText ->
                binding?.tvSize?.text = formattedText
            }

            updateDisplay(dialog.formatPixels(dialog.selectedPixels))

            dialog.onSizeSelected = updateDisplay
        }
    }

    /**
     * Dismisses the size chooser only if it has been built, without creating it.
     */
    override fun onPause() {
        super.onPause()
        pixelSelectDialog?.dismiss()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun initView() {
        binding?.apply {
            // 获取默认值
            getPixelSelectDialog()
            // Each listener gets the fragment and an integer code: tvSize, ivAlbum and ivTriangle
            // share ClickListener with codes 0, 1 and 3, while ivBack and ivShare share
            // BackShareClickListener with 0 and 1.
            tvSize.setOnClickListener(ClickListener(this@LongPicturesSaveFragment, DEFAULT_VALUE3))
            ivBack.setOnClickListener(BackShareClickListener(this@LongPicturesSaveFragment, DEFAULT_VALUE3))
            ivAlbum.setOnClickListener(ClickListener(this@LongPicturesSaveFragment, 1))
            ivShare.setOnClickListener(BackShareClickListener(this@LongPicturesSaveFragment, 1))
            ivTriangle.setOnClickListener(ClickListener(this@LongPicturesSaveFragment, 3))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_long_pictures_save
    }

    override fun useDataBinding() = true
}
