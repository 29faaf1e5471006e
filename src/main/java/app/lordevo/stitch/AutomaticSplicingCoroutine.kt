/*
 * Runs automatic splicing over a chain of stitch items linked through previous, starting at head
 * after skipping any text items. For each neighbouring pair it cuts the bottom strip of the
 * current image and the top strip of the next one, and loads both at a target width of 720 through
 * RegionLoader. JniUtils then finds the join between them, and the current item is trimmed with
 * resizeTop and chainUpward. Any failed step moves on to the next pair, and the walk stops at a
 * null or text item.
 */
package app.lordevo.stitch

import android.graphics.Matrix
import android.graphics.Rect
import app.stitch.ClipStitchItem
import app.stitch.TextStitchItem
import com.ralbenex.longpictures.utils.JniUtils
import logging.DebugLog
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

suspend fun automaticSplicing(head: ClipStitchItem, scope: CoroutineScope) {
    val targetWidth = 720
    var onItem: ClipStitchItem? = head
    // 跳过文字层级
    while (onItem is TextStitchItem) {
        onItem = onItem.previous
    }
    var nextItem: ClipStitchItem? = onItem?.previous

    val bottomClipRect = Rect()
    val topClipRect = Rect()
    val clipMatrix = Matrix()

    // Each pass advances one link, so every item is tried once as the upper image, until the chain
    // ends or reaches a text item.
    while (onItem != null && nextItem !is TextStitchItem && nextItem != null) {
        // 支持协程
        scope.coroutineContext.ensureActive()
        bottomClipRect.setEmpty()
        topClipRect.setEmpty()

        val onImageSize = onItem.imageSize
        val onWidth = onImageSize.x
        val onHeight = onImageSize.y
        if (onWidth <= 0 || onHeight <= 0) {
            onItem = nextItem
            nextItem = onItem?.previous
            continue
        }

        val nextImageSize = nextItem.imageSize
        val nextWidth = nextImageSize.x
        val nextHeight = nextImageSize.y
        if (nextWidth <= 0 || nextHeight <= 0) {
            onItem = nextItem
            nextItem = onItem?.previous
            continue
        }

        // Example: onWidth 1080 and nextWidth 540 give zoomRatio 2. With onHeight 3000 and
        // nextHeight 800, the overlap is min(3000, 1600, 1920) = 1600 rows of the current image
        // and 1600 / 2 = 800 rows of the next one.
        val zoomRatio = onWidth.toFloat() / nextWidth
        val clipOnHeight: Int
        var clipNextHeight: Int
        val clipNextWidth = nextWidth
        run {
            // 获取 截取的高度
            val overlapHeight = onHeight.coerceAtMost(
                nextHeight.toFloat().times(zoomRatio).roundToInt()
            ).coerceAtMost((onWidth.toFloat() / 1080 * 1920).roundToInt())
            clipOnHeight = overlapHeight
            // Rounding after the division can land past nextHeight, which is why the clamp
            // follows.
            clipNextHeight = (overlapHeight / zoomRatio).roundToInt()
            // 不超出下一张图的高度
            if (clipNextHeight > nextHeight) {
                clipNextHeight = nextHeight
            }
        }
        // 上部分 rect
        topClipRect.set(0, onHeight - clipOnHeight, onWidth, onHeight)
        // 底部分 rect
        bottomClipRect.set(0, 0, clipNextWidth, clipNextHeight)

        if (topClipRect.isEmpty || bottomClipRect.isEmpty) {
            onItem = nextItem
            nextItem = onItem?.previous
            continue
        }

        val topBitmap =
            RegionLoader.loadRegion(onItem, topClipRect, targetWidth, clipMatrix)
        if (topBitmap == null) {
            onItem = nextItem
            nextItem = onItem?.previous
            continue
        }
        val bottomBitmap =
            RegionLoader.loadRegion(nextItem, bottomClipRect, targetWidth, clipMatrix)
        if (bottomBitmap == null) {
            onItem = nextItem
            nextItem = onItem?.previous
            continue
        }



        val byteArray =
            JniUtils.getJointImageItemInfoWithTopLeftImage(topBitmap, bottomBitmap, false)
        val imageInfo = byteArray?.let {
            JniUtils.ImageItemInfo(it)
        }
        if (imageInfo == null) {
            onItem = nextItem
            nextItem = onItem?.previous
            continue
        }

        val top = topBitmap.height
        val bottom =
            (topBitmap.width.toFloat() / bottomBitmap.width * bottomBitmap.height)
                .roundToInt()


        DebugLog.log(
            "test_",
            topBitmap.width,
            topBitmap.height,
            bottomBitmap.width,
            bottomBitmap.height
        )

        // 支持协程
        coroutineContext.ensureActive()

        // imageInfo.value is in the loaded bitmap's pixels, and bounds width over bitmap width
        // converts it to the item's bounds before the top is resized.
        val newHeight = (onItem.bounds.width() / topBitmap.width * imageInfo.value)
        onItem.resizeTop(newHeight)
        onItem.chainUpward()

        // Only temporary bitmaps are recycled, because a bitmap that is the item's own still
        // belongs to the item.
        if (topBitmap != onItem.getBitmap()) {
            topBitmap.recycle()
        }
        if (bottomBitmap != nextItem.getBitmap()) {
            bottomBitmap.recycle()
        }
        onItem = nextItem
        nextItem = onItem?.previous
    }

}
