package app.lordevo.stitch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import app.save.ImageSaver
import app.stitch.ClipStitchItem
import app.stitch.TextStitchItem
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingFragment
import com.ralbenex.longpictures.fragment.save.BitmapRegionEncoder
import com.ralbenex.longpictures.fragment.save.LongPicturesSaveFragment
import logging.DebugLog
import java.io.File
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Returns null when save yields no file or anything throws; a gallery failure is caught
 * separately, also giving null.
 */
suspend fun LordeVoStitchingFragment.saveCoroutine(block: suspend (Int) -> Unit): ImageSaver.SavedImage? {
    return try {
        val file = save(block) ?: return null
        DebugLog.log("test_", file)
        val result = try {
            LongPicturesSaveFragment.saveToGallery(this, file)
        } catch (e: Exception) {
            DebugLog.log("test_", e)
            null
        }
        DebugLog.log("test_", result)
        result
    } catch (e: Exception) {
        DebugLog.log("test_", e)
        null
    }
}

/**
 * The editor's SaveJob work: the kept part (normRect) of every image, top to bottom, at the width
 * of the widest one, written strip by strip into a JPEG in the cache folder, so the whole picture
 * is never held in memory. The size shrinks until width × height fits maxPixels and each side
 * fits BitmapRegionEncoder.MAX_SIZE. Null when there is nothing to save or a step fails.
 */
suspend fun LordeVoStitchingFragment.renderLongPicture(onProgress: suspend (Int) -> Unit, maxPixels: Int): File? {
    val items = mutableListOf<ClipStitchItem>()
    // previous is the slice below; the tips are text items.
    var node = editView.getFirstItem()
    while (node != null) {
        if (node !is TextStitchItem && !node.isSizeUnknown() && !node.normRect.isEmpty) items.add(node)
        node = node.previous
    }
    if (items.isEmpty()) return null
    var width = items.maxOf { it.normRect.width().roundToInt() }
    var height = items.sumOf { it.scaleHeight(width) }
    val limit = BitmapRegionEncoder.MAX_SIZE.toDouble()
    val scale = minOf(1.0, sqrt(maxPixels.toDouble() / width / height), limit / width, limit / height)
    if (scale < 1.0) {
        width = max(1, (width * scale).toInt())
        height = items.sumOf { it.scaleHeight(width) }
    }
    val file = File(requireContext().cacheDir, "${System.currentTimeMillis()}.jpg")
    val encoder = BitmapRegionEncoder(file.absolutePath, width, height, 90)
    try {
        if (encoder.start() <= 0) return null
        // About 2M pixels per strip.
        val stripRows = max(1, (1 shl 21) / width)
        val strip = Bitmap.createBitmap(width, stripRows, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(strip)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        val matrix = Matrix()
        var written = 0
        for (item in items) {
            val src = item.normRect
            // Output pixels per image pixel.
            val k = width / src.width()
            val rows = item.scaleHeight(width)
            var y = 0
            while (y < rows) {
                val n = min(stripRows, rows - y)
                // The image rows behind output rows y until y + n, widened to whole pixels.
                val rect = Rect(floor(src.left).toInt(), floor(src.top + y / k).toInt(), ceil(src.right).toInt(), ceil(src.top + (y + n) / k).toInt())
                rect.intersect(0, 0, item.imageSize.x, item.imageSize.y)
                val region = RegionLoader.loadRegion(item, Rect(rect), ceil(item.imageSize.x * k).toInt(), Matrix()) ?: return null
                canvas.drawColor(Color.WHITE)
                matrix.setScale(rect.width() * k / region.width, rect.height() * k / region.height)
                matrix.postTranslate((rect.left - src.left) * k, (rect.top - src.top) * k - y)
                canvas.drawBitmap(region, matrix, paint)
                if (region !== item.getBitmap()) region.recycle()
                if (encoder.write(strip, n) <= 0) return null
                y += n
                written += n
                onProgress(written * 100 / height)
            }
        }
        strip.recycle()
        return if (encoder.end() > 0) file else null
    } finally {
        encoder.recycle()
    }
}
