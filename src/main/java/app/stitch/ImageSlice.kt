/*
 * Holds one image in the stitched chain and acts as the Glide target that loads its bitmap. Three
 * rectangles track it: bounds is the on-screen placement, normRect is the crop in full-size image
 * coordinates, and srcRect is the same crop in pixels of the loaded bitmap. Layout and movement
 * walk the chain through getPrevious for slices below and getNext for slices above. loadImageSize
 * must run before layout, because a zero imageSize makes layoutFrom skip the slice and makes the
 * extent methods return 0.
 */
package app.stitch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.SingleRequest
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import config.StorageConfig
import info.ImageInfo
import app.image.ImageSource
import java.io.File
import kotlin.math.roundToInt

abstract class ImageSlice<T : ImageSlice<T>>(
    val view: LordeVoStitchingView,
    val source: ImageInfo
) : Target<Bitmap> {

    @JvmField
    var request: Request? = null
    var viewWidth: Int = 0
    var viewHeight: Int = 0
    val bounds: RectF = RectF()
    @JvmField
    var bitmap: Bitmap? = null
    /**
     * cancelLoad does nothing unless this is true, and it clears the flag before calling Glide.
     */
    var attached: Boolean = false
    /**
     * Stays empty until a bitmap arrives; the resize methods use that to decide which rects they
     * adjust.
     */
    val srcRect = Rect()
    val normRect = RectF()
    val imageSize = Point()

    abstract fun getPrevious(): T?

    abstract fun getNext(): T?
    abstract fun setPrevious(item: T?)

    abstract fun setNext(item: T?)

    /**
     * ratio is bitmap pixels per screen pixel, and ny carries that on to image units. With srcRect
     * 1000 wide, bounds 500 wide and normRect 4000 wide, ratio is 2 and ny is 8, so a dy of 10
     * moves srcRect.bottom by 20 and normRect.bottom by 80.
     */
    open fun resizeTop(dy: Float) {
        bounds.top += dy
        if (!srcRect.isEmpty) {
            val ratio = srcRect.width() / bounds.width()
            val ny = ratio * (normRect.width() / srcRect.width())
            srcRect.bottom -= (ratio * dy).roundToInt()
            normRect.bottom -= ny * dy
            return
        }

        // Without a bitmap only the image-space crop changes, using image units per screen pixel.
        val ratio = normRect.width() / bounds.width()
        normRect.bottom -= ratio * dy
    }

    /**
     * Uses the same scaling as resizeTop, but measured across the height.
     */
    open fun resizeRight(dx: Float) {
        bounds.right += dx
        if (!srcRect.isEmpty) {
            val ratio = srcRect.height() / bounds.height()
            val nx = ratio * (normRect.height() / srcRect.height())
            srcRect.left -= (ratio * dx).roundToInt()
            normRect.left -= nx * dx
            return
        }

        val ratio = normRect.height() / bounds.height()
        normRect.left -= ratio * dx
    }

    open fun resizeLeft(dx: Float) {
        bounds.left += dx
        if (!srcRect.isEmpty) {
            val ratio = srcRect.height() / bounds.height()
            val nx = ratio * (normRect.height() / srcRect.height())
            srcRect.right -= (ratio * dx).roundToInt()
            normRect.right -= nx * dx
            return
        }

        val ratio = normRect.height() / bounds.height()
        normRect.right -= ratio * dx
    }

    /**
     * Unlike the other three resize methods, this one also restacks the slices below and redraws.
     */
    open fun resizeBottom(dy: Float) {
        bounds.bottom += dy
        if (!srcRect.isEmpty) {
            val ratio = srcRect.width() / bounds.width()
            val ny = ratio * (normRect.width() / srcRect.width())
            srcRect.top -= (ratio * dy).roundToInt()
            normRect.top -= ny * dy
        } else {
            val ratio = normRect.width() / bounds.width()
            normRect.top -= ratio * dy
        }
        chainDownward()
        view.invalidate()
    }

    /**
     * Moves this slice and, through recursion, every slice below it; the view is notified once for
     * each slice.
     */
    fun translate(dx: Float, dy: Float) {
        bounds.offset(dx, dy)
        onRectChanged(bounds)
        getPrevious()?.translate(dx, dy)
    }

    /**
     * Gives the screen height the slice would reach if the crop above normRect.top were restored
     * at the current scale. With normRect top 500, normRect height 1000 and bounds height 300, it
     * returns 450.
     */
    open fun computeTopExtent(): Float {
        if (isSizeUnknown()) {
            return 0f
        }
        val localH = getBoundsHeight()
        return (normRect.top / normRect.height() + 1) * localH
    }

    open fun computeLeftExtent(): Float {
        if (isSizeUnknown()) {
            return 0f
        }
        val localW = getBoundsWidth()
        return (normRect.left / normRect.width() + 1) * localW
    }

    open fun computeRightExtent(): Float {
        if (isSizeUnknown()) {
            return 0f
        }
        val localW = getBoundsWidth()
        return ((imageSize.x - normRect.right) / normRect.width() + 1) * localW
    }

    open fun computeBottomExtent(): Float {
        if (isSizeUnknown()) {
            return 0f
        }
        val localH = getBoundsHeight()
        return ((imageSize.y - normRect.bottom) / normRect.height() + 1) * localH
    }


    /**
     * The scale is bitmap width over full image width. A 4000-wide image decoded at 1000 turns
     * normRect (0, 100, 4000, 3000) into (0, 25, 1000, 750), clamped to the bitmap.
     */
    fun updateSourceRect(bmp: Bitmap?) {
        if (bmp == null) return
        val scale = bmp.width.toFloat() / imageSize.x
        var l = (normRect.left * scale).roundToInt()
        if (l < 0) l = 0
        var t = (normRect.top * scale).roundToInt()
        if (t < 0) t = 0
        var r = (normRect.right * scale).roundToInt()
        if (r > bmp.width) r = bmp.width
        var b = (normRect.bottom * scale).roundToInt()
        if (b > bmp.height) b = bmp.height
        srcRect.set(l, t, r, b)
    }

    fun getBoundsWidth(): Float {
        return bounds.width()
    }

    fun getBoundsHeight(): Float {
        return bounds.height()
    }

    open fun drawContent(canvas: Canvas, paint: Paint) {
        val b = getBitmap()
        if (b != null) {
            canvas.drawBitmap(b, srcRect, bounds, paint)
        }
    }

    open fun drawOverlay(canvas: Canvas, paint: Paint) {}

    open fun cancelLoad() {
        if (!attached) return
        attached = false
        Glide.with(view.context).clear(this)
    }

    open fun isOnScreen(): Boolean {
        return intersectsBand(1f)
    }

    /**
     * low and high mark a band of the view height; with fraction 1 the band runs from 0 to
     * viewHeight. A slice counts when either edge lies strictly inside the band or when it covers
     * the whole band. With viewHeight 1000, bounds from 1200 to 1500 count as outside.
     */
    fun intersectsBand(fraction: Float): Boolean {
        if (bounds.isEmpty) {
            return false
        }
        if (fraction <= 0f) {
            return false
        }
        val low = viewHeight * (1f - fraction)
        val high = viewHeight * fraction

        fun inRange(v: Float) = v > low && v < high

        if (inRange(bounds.top)) {
            return true
        }
        if (inRange(bounds.bottom)) {
            return true
        }
        return bounds.top <= low && bounds.bottom >= high
    }

    // Places this slice below the anchor at the anchor's width and extends the anchor over it.
    fun layoutFrom(anchor: RectF): RectF {
        // A slice of unknown size takes no space, and layout continues with the slice below.
        if (isSizeUnknown()) {
            val prev = getPrevious()
            return prev?.layoutFrom(anchor) ?: anchor
        }
        val localW = anchor.width()
        // The height keeps the image's aspect ratio: an anchor 1000 wide and a 2000 by 3000 image
        // give a height of 1500.
        val localH = localW * imageSize.y / imageSize.x
        val top = anchor.bottom
        bounds.set(0f, top, localW, top + localH)
        anchor.bottom = bounds.bottom
        onRectChanged(bounds)
        val prev = getPrevious()
        return prev?.layoutFrom(anchor) ?: anchor
    }

    open fun onRectChanged(newBounds: RectF) {
        view.updateItemRange()
    }

    /**
     * Each slice below takes the left edge and width of the one above it, keeps its own current
     * aspect ratio and starts at that slice's bottom.
     */
    fun chainDownward() {
        var cur: T? = getPrevious()
        var above: ImageSlice<T> = this
        while (cur != null) {
            val localW = above.getBoundsWidth()
            val localH = localW * cur.getBoundsHeight() / cur.getBoundsWidth()
            val left = above.bounds.left
            val top = above.bounds.bottom
            cur.bounds.set(left, top, left + localW, top + localH)
            val nextPrev = cur.getPrevious()
            above = cur
            cur = nextPrev
        }
        updateSourceRect(getBitmap())
        view.updateItemRange()
    }

    /**
     * Same stacking in the other direction: each slice above ends at the top of the one below it.
     */
    fun chainUpward() {
        var cur: T? = getNext()
        var below: ImageSlice<T> = this
        while (cur != null) {
            val localW = below.getBoundsWidth()
            val localH = localW * cur.getBoundsHeight() / cur.getBoundsWidth()
            val left = below.bounds.left
            val bottom = below.bounds.top
            cur.bounds.set(left, bottom - localH, left + localW, bottom)
            val nextNext = cur.getNext()
            below = cur
            cur = nextNext
        }
        updateSourceRect(getBitmap())
        view.updateItemRange()
    }

    /**
     * Hands off to the topmost slice, lays the whole chain out from y 0 at viewWidth times factor,
     * then shifts it so the chain's centre lands on (x, y). With viewWidth 1000, factor 2 and a
     * total height of 3000, the centre is (1000, 1500), so a focus at (500, 400) moves everything
     * by -500 and -1100.
     */
    fun zoomAt(factor: Float, x: Float, y: Float): RectF {
        val nextSlice = getNext()
        if (nextSlice != null) {
            return nextSlice.zoomAt(factor, x, y)
        }
        val width = viewWidth * factor
        val newArea = RectF()
        newArea.set(0f, 0f, width, 0f)
        layoutFrom(newArea)
        val dx = x - newArea.centerX()
        val dy = y - newArea.centerY()
        translate(dx, dy)
        newArea.offset(dx, dy)
        return newArea
    }

    /**
     * A recycled bitmap is dropped here, so it is never drawn.
     */
    fun getBitmap(): Bitmap? {
        if (bitmap != null && bitmap!!.isRecycled) {
            bitmap = null
        }
        return bitmap
    }

    open fun isSizeUnknown(): Boolean {
        return imageSize.x <= 0 || imageSize.y <= 0
    }

    /**
     * Decodes only the header to read the size. A zero size leaves imageSize at 0, so
     * isSizeUnknown is true, and any exception leaves imageSize and normRect unchanged. On success
     * the crop resets to the full image.
     */
    fun loadImageSize() {
        try {
            val src: ImageSource = createImageSource(source)
            var size: Point? = null
            run {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                src.decodeBounds(options)
                if (options.outWidth != 0 && options.outHeight != 0) {
                    val orientation = src.orientation()
                    // Orientations 5 and above are rotated by a quarter turn, so the sides swap.
                    size = if (orientation >= ExifInterface.ORIENTATION_TRANSPOSE) {
                        Point(options.outHeight, options.outWidth)
                    } else {
                        Point(options.outWidth, options.outHeight)
                    }
                }
            }
            if (size == null) {
                size = Point()
            }
            if (size != null) {
                imageSize.set(size.x, size.y)
                normRect.set(0f, 0f, imageSize.x.toFloat(), imageSize.y.toFloat())
            }
        } catch (_: Exception) {
        }
    }

    /**
     * A uri wins over a path; with neither one, this throws.
     */
    private fun createImageSource(info: ImageInfo): ImageSource {
        return when (val src: Any = info) {
            is String -> ImageSource.FileImageSource(src)
            is File -> ImageSource.FileImageSource(src.absolutePath)
            is Uri -> ImageSource.UriImageSource(src)
            is ImageInfo -> {
                when {
                    src.uri != null -> ImageSource.UriImageSource(src.uri!!)
                    src.path != null -> {
                        ImageSource.FileImageSource(src.path!!)
                    }
                    else -> throw RuntimeException("ImageSource create error")
                }
            }
            else -> throw RuntimeException("ImageSource create error")
        }
    }

    /**
     * StorageConfig.preferUri decides whether the uri or the path is tried first.
     */
    open fun buildRequest(requestManager: RequestManager, imageParcelable: ImageInfo): RequestBuilder<Bitmap> {
        if (StorageConfig.preferUri) {
            imageParcelable.uri?.let { return requestManager.asBitmap().load(it) }
            imageParcelable.path?.let { return requestManager.asBitmap().load(it) }
        } else {
            imageParcelable.path?.let { return requestManager.asBitmap().load(it) }
            imageParcelable.uri?.let { return requestManager.asBitmap().load(it) }
        }
        val builder = requestManager.asBitmap()
        return builder.load(createImageSource(imageParcelable).decode())
    }

    override fun getRequest(): Request? {
        return request
    }

    override fun setRequest(request: Request?) {
        this.request = request
    }

    override fun onLoadCleared(d: Drawable?) {}

    override fun onLoadFailed(d: Drawable?) {}

    override fun onLoadStarted(d: Drawable?) {}

    override fun onStop() {}

    /**
     * srcRect is computed from the new bitmap before the bitmap is stored, so the next draw uses a
     * matching crop; a redraw is asked for only when the slice is visible.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        updateSourceRect(resource)
        bitmap = resource
        if (isOnScreen()) {
            view.invalidate()
        }
    }

    /**
     * getBitmap returns null after this until a new load delivers a bitmap.
     */
    override fun onDestroy() {
        bitmap = null
    }

    override fun removeCallback(cb: SizeReadyCallback) {

    }

    // Caps the longer side at 2000 keeping the aspect ratio, then each side at 1080.
    override fun getSize(cb: SizeReadyCallback) {
        // 4000 by 3000 becomes 2000 by 1500 and then 1080 by 1080; 1500 by 1000 skips the 2000
        // step and becomes 1080 by 1000. Equal sides also skip the 2000 step, and a zero size
        // passes through unchanged.
        var finalW = imageSize.x
        var finalH = imageSize.y
        if (finalW != 0 && finalH != 0) {
            if (finalW > finalH && finalW > 2000) {
                finalH = (2000f / finalW * finalH).roundToInt()
                finalW = 2000
            } else if (finalH > finalW && finalH > 2000) {
                finalW = (2000f / finalH * finalW).roundToInt()
                finalH = 2000
            }

            if (finalW > 1080) finalW = 1080
            if (finalH > 1080) finalH = 1080
        }

        (cb as SingleRequest<*>).onSizeReady(finalW, finalH)
    }

    override fun onStart() {
    }
}
