/*
 * Decodes one rectangle of a stitch item's image at a reduced sample size and turns it upright
 * using the image's EXIF orientation. loadRegion builds an ImageSource from the item's source,
 * maps the requested rectangle back into raw file coordinates with the inverse of
 * orientationMatrix, decodes it, and passes the region to rotateBitmap with a matrix rebuilt for
 * the region's size. If decoding throws or yields null, it falls back to the item's cached bitmap
 * cropped to srcRect. The caller's rect and matrix are changed in place.
 */
package app.lordevo.stitch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.media.ExifInterface
import android.net.Uri
import app.core.CanvasPool
import app.image.ExifHelper
import app.image.ImageSource
import app.image.ImageSource.FileImageSource
import app.image.ImageSource.UriImageSource
import logging.DebugLog
import app.stitch.ClipStitchItem
import java.io.File

object RegionLoader {
    fun loadRegion(node: ClipStitchItem, rect: Rect, targetWidth: Int, matrix: Matrix): Bitmap? {
        // Negative edges are clamped here; the right and bottom edges are clamped only after
        // mapping into file coordinates.
        if (rect.left < 0) rect.left = 0
        if (rect.top < 0) rect.top = 0
        val source = node.source
        DebugLog.log("test_", source, source.isEmpty())
        if (!source.isEmpty()) {
            try {
                val imageSource: ImageSource
                val sourceValue = source as Any
                // Raw String, File and Uri sources are tried before the source's uri and then path
                // fields; if none is present the throw is caught below and the cached bitmap is
                // used.
                if (sourceValue is String)
                    imageSource = FileImageSource(sourceValue)
                else if (sourceValue is File)
                    imageSource = FileImageSource(sourceValue.absolutePath)
                else if (sourceValue is Uri)
                    imageSource = UriImageSource(sourceValue)
                else if (source.uri != null)
                    imageSource = UriImageSource(source.uri!!)
                else if (source.path != null)
                    imageSource = FileImageSource(source.path!!)
                else
                    throw RuntimeException("ImageSource create error")
                imageSource.openStream()?.use { stream ->
                    val orientation = ExifHelper.getOrientation(imageSource.openStream())
                    val regionDecoder = BitmapRegionDecoder.newInstance(stream, true)
                    if (regionDecoder == null)
                        // This returns null directly and skips the cached-bitmap fallback.
                        return null
                    val width = regionDecoder.width
                    val height = regionDecoder.height
                    // The matrix is built for the full image here, so its inverse maps the
                    // requested rectangle, given in upright coordinates, back into the file's
                    // stored pixel layout.
                    orientationMatrix(matrix, orientation, width, height)
                    DebugLog.log("test_", width, height, rect)
                    if (!matrix.isIdentity) {
                        val mx = Matrix()
                        matrix.invert(mx)
                        RectF(rect).also { mx.mapRect(it) }.round(rect)
                    }
                    DebugLog.log("test_", width, height, rect)
                    if (rect.right > width)
                        rect.right = width
                    if (rect.bottom > height)
                        rect.bottom = height
                    val options = BitmapFactory.Options()
                    options.inMutable = true
                    // largest power of two that keeps the decoded width at or above targetWidth
                    var inSampleSize = 1
                    // For a width of 4000 and a targetWidth of 900, the loop stops at 4, because
                    // 4000/8 = 500 falls below 900, so the decoded width is 1000.
                    if (targetWidth < width) {
                        while (width / (inSampleSize * 2) >= targetWidth)
                            inSampleSize *= 2
                    }
                    options.inSampleSize = inSampleSize
                    val region = try {
                        regionDecoder.decodeRegion(rect, options)
                    } finally {
                        // The decoder is recycled whether decodeRegion returns or throws.
                        regionDecoder.recycle()
                    }
                    // a failed decode falls back to the node's cached bitmap
                    if (region == null)
                        return@use
                    // The matrix is rebuilt for the decoded region's own size so the rotated
                    // region lands at the origin of the output bitmap.
                    orientationMatrix(matrix, orientation, region.width, region.height)
                    return rotateBitmap(region, orientation, matrix)
                }
            } catch (e: Exception) {
                DebugLog.log("test_", e)
            } catch (e: OutOfMemoryError) {
                DebugLog.log("test_", e)
            }
        }
        DebugLog.log("test_", "cache", node.getBitmap())
        val selfBitmap = node.getBitmap() ?: return null
        val srcRect = node.srcRect
        val dstRect = Rect(srcRect)
        dstRect.offsetTo(0, 0)
        // A srcRect that already starts at (0,0) equals its offset copy, so the whole cached
        // bitmap is returned instead of a cropped copy.
        return if (srcRect == dstRect) {
            if (selfBitmap.isMutable) {
                val canvas = CanvasPool.obtain()
                canvas.setBitmap(selfBitmap)
                // DST_OVER with white fills only transparent pixels and leaves opaque content
                // unchanged.
                canvas.drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER)
                CanvasPool.release(canvas)
            }
            selfBitmap
        } else if (dstRect.isEmpty) {
            null
        } else Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888).apply {
            val canvas = CanvasPool.obtain()
            canvas.setBitmap(this)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(selfBitmap, srcRect, dstRect, null)
            CanvasPool.release(canvas)
        }
    }

    /**
     * Centres the drawing on the origin, applies the EXIF rotation or flip, then moves it back by
     * the possibly swapped size so the result fills the positive quadrant. For 400x300 with
     * ROTATE_90, the translate is (-200,-150), the rotation spans x from -150 to 150 and y from
     * -200 to 200, and the final translate (150,200) yields 300x400.
     */
    fun orientationMatrix(matrix: Matrix, orientation: Int, drawWidth: Int, drawHeight: Int): Matrix {
        var width = drawWidth
        var height = drawHeight
        matrix.reset()
        matrix.postTranslate(-drawWidth / 2.0f, -drawHeight / 2.0f)
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90.0f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180.0f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270.0f)
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.postRotate(90.0f)
                matrix.postScale(-1.0f, 1.0f)
            }
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.postRotate(270.0f)
                matrix.postScale(-1.0f, 1.0f)
            }
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1.0f, 1.0f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1.0f, -1.0f)
        }
        // The orientations from TRANSPOSE upward are TRANSPOSE, ROTATE_90, TRANSVERSE and
        // ROTATE_270, and each of them swaps width and height.
        if (ExifInterface.ORIENTATION_TRANSPOSE <= orientation) {
            val drawSwapWidth = width
            width = height
            height = drawSwapWidth
        }
        matrix.postTranslate(width / 2.0f, height / 2.0f)
        return matrix
    }

    /**
     * Returns a bitmap with white behind any transparent pixels, upright when the matrix is not
     * identity. The input is recycled whenever a new bitmap replaces it.
     */
    fun rotateBitmap(decodeBitmap: Bitmap, orientation: Int, matrix: Matrix): Bitmap {
        return if (matrix.isIdentity) {
            DebugLog.log("test_", "isIdentity", decodeBitmap)
            // A mutable bitmap is whitened in place and returned; an immutable one is copied onto
            // a new bitmap with the same config.
            if (decodeBitmap.isMutable) {
                val canvas = CanvasPool.obtain()
                canvas.setBitmap(decodeBitmap)
                canvas.drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER)
                CanvasPool.release(canvas)
                decodeBitmap
            } else
                Bitmap.createBitmap(decodeBitmap.width, decodeBitmap.height, decodeBitmap.config ?: Bitmap.Config.ARGB_8888).apply {
                    val canvas = CanvasPool.obtain()
                    canvas.setBitmap(this)
                    canvas.drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER)
                    canvas.drawBitmap(decodeBitmap, 0.0f, 0.0f, null)
                    decodeBitmap.recycle()
                    CanvasPool.release(canvas)
                }
        } else {
            // The output size uses the same orientation test as orientationMatrix so it matches
            // that method's final translation.
            val rotateResultWidth = if (ExifInterface.ORIENTATION_TRANSPOSE > orientation) decodeBitmap.width else decodeBitmap.height
            val rotateResultHeight = if (ExifInterface.ORIENTATION_TRANSPOSE > orientation) decodeBitmap.height else decodeBitmap.width
            try {
                DebugLog.log("test_", "rotateResult")
                Bitmap.createBitmap(rotateResultWidth, rotateResultHeight, Bitmap.Config.ARGB_8888).apply {
                    val canvas = CanvasPool.obtain()
                    canvas.setBitmap(this)
                    // Anti-aliasing and bitmap filtering for the rotated draw.
                    canvas.setDrawFilter(PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
                    canvas.drawColor(Color.WHITE)
                    canvas.drawBitmap(decodeBitmap, matrix, null)
                    CanvasPool.release(canvas)
                    decodeBitmap.recycle()
                }
            } catch (e: OutOfMemoryError) {
                DebugLog.log("test_", e)
                // If the output bitmap cannot be allocated, the unrotated input is returned as it
                // is.
                decodeBitmap
            }
        }
    }
}
