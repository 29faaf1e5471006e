/*
 * Draws the drag handles around an image slice and works out where each handle sits. Slices form a
 * doubly linked chain through previous and next. The top and bottom handles appear only at a chain
 * end or next to a text item, while the top-edge handle marks a join with another image above.
 * drawHandles, reached through drawOverlay, sets the paint, draws each handle in turn and then
 * restores the paint. Every rect getter fills the same shared RectF, so each result has to be used
 * before the next getter runs.
 */
package app.stitch

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingView
import util.DensityUtil
import info.ImageInfo
import kotlin.math.roundToInt

abstract class HandleSlice<T : HandleSlice<T>>(
    view: LordeVoStitchingView,
    source: ImageInfo,
    @JvmField var previous: T?,
    @JvmField var next: T?
) : ImageSlice<T>(view, source) {

    /**
     * Reused by every handle rect getter so that drawing allocates nothing; the returned rect is
     * overwritten by the next call.
     */
    private val tempRect = RectF()

    /**
     * Handle sizes in pixels, fixed at construction from dp; at a density of 2 they are 96, 44 and
     * 40 px. A handle is handleLength along its edge and handleThickness across it.
     */
    val handleLength: Float = DensityUtil.dpToPx(48f).toFloat()
    val handleThickness: Float = DensityUtil.dpToPx(22f).toFloat()
    val edgePadding: Float = DensityUtil.dpToPx(20f).toFloat()

    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        drawHandles(canvas, paint)
    }

    override fun setPrevious(item: T?) {
        previous = item
    }

    override fun setNext(item: T?) {
        next = item
    }

    override fun getPrevious(): T? {
        return previous
    }

    override fun getNext(): T? {
        return next
    }

    /**
     * The top handle shows only when nothing, or only a text item, sits above this slice in the
     * chain; otherwise getTopEdgeHandleRect covers the join.
     */
    open fun getTopHandleRect(): RectF? {
        val nextItem = next
        if (nextItem == null || nextItem is TextStitchItem) {
            return computeTopHandleRect(bounds)
        }
        return null
    }

    /**
     * Centred horizontally and placed just inside the top edge, so the rect spans from area.top to
     * area.top plus handleThickness.
     */
    fun computeTopHandleRect(area: RectF): RectF {
        val cx = area.centerX()
        val cy = area.top + handleThickness / 2f
        return getTempRect().apply {
            set(
                (cx - handleLength / 2f),
                (cy - handleThickness / 2f),
                (cx + handleLength / 2f),
                (cy + handleThickness / 2f)
            )
        }
    }

    /**
     * Sits flush inside the left edge; its vertical centre comes from computeHandleCenterY, so it
     * stays in view on tall slices.
     */
    open fun getLeftHandleRect(area: RectF = bounds): RectF? {
        val y = computeHandleCenterY(area)
        val leftEdge = area.left + handleThickness / 2f
        return getTempRect().apply {
            set(
                (leftEdge - handleThickness / 2f),
                (y - handleLength / 2f),
                (leftEdge + handleThickness / 2f),
                (y + handleLength / 2f)
            )
        }
    }

    // Keeps a side handle inside the visible part of the slice when the slice is tall.
    fun computeHandleCenterY(area: RectF): Float {
        val originalCenter = area.centerY()
        // A short slice keeps its plain centre, since the handle plus padding on both sides
        // already fits.
        if (area.height() <= handleLength + edgePadding * 2f) {
            return originalCenter
        }

        val desiredStart = area.top + edgePadding
        // The start is clamped to the view top only when the slice begins above the view, and the
        // bottom is clamped to the view bottom only when the slice runs past it.
        val start = if (area.top <= 0f && desiredStart < 0f) 0f else desiredStart

        val bottomEdge = if (area.bottom >= viewHeight.toFloat()) {
            (area.bottom - edgePadding).coerceAtMost(viewHeight.toFloat())
        } else {
            area.bottom - edgePadding
        }

        val visibleHeight = bottomEdge - start
        // With 1 px per dp, take a slice from -500 to 400 in an 800 px view: start clamps to 0,
        // bottomEdge is 380 and the centre is 190. From -500 to 30, the visible span of 10 is
        // under 48, so the centre becomes 10 - 24 = -14.
        return if (visibleHeight <= handleLength) {
            if (area.top <= 0f) bottomEdge - handleLength / 2f else start + handleLength / 2f
        } else {
            (bottomEdge + start) / 2f
        }
    }

    open fun getRightHandleRect(area: RectF = bounds): RectF? {
        val rightEdge = area.right - handleThickness / 2f
        val y = computeHandleCenterY(area)
        return getTempRect().apply {
            set(
                (rightEdge - handleThickness / 2f),
                (y - handleLength / 2f),
                (rightEdge + handleThickness / 2f),
                (y + handleLength / 2f)
            )
        }
    }

    /**
     * The edge line is drawn first, then the filled rounded shape and the pen icon over it.
     */
    open fun drawTopHandle(canvas: Canvas, paint: Paint, strokePath: Path) {
        val rect = getTopHandleRect() ?: return
        strokePath.reset()
        strokePath.addRoundRect(
            rect,
            view.topRadii,
            Path.Direction.CCW
        )

        drawStrokeLine(
            canvas,
            bounds.left,
            bounds.top + paint.strokeWidth / 2f,
            bounds.right,
            bounds.top + paint.strokeWidth / 2f,
            paint
        )
        // The pen is positioned before the shape is filled but drawn after it, so the icon stays
        // on top.
        val drawable = drawPenAt(rect)
        canvas.drawPath(strokePath, paint)
        drawable?.draw(canvas)
    }

    /**
     * The bottom handle shows only when nothing, or only a text item, lies below this slice.
     */
    open fun getBottomHandleRect(): RectF? {
        val previousItem = previous
        if (previousItem == null || previousItem is TextStitchItem) {
            return computeBottomHandleRect(bounds)
        }
        return null
    }

    fun computeBottomHandleRect(area: RectF): RectF {
        val cx = area.centerX()
        val cy = area.bottom - handleThickness / 2f
        return getTempRect().apply {
            set(
                (cx - handleLength / 2f),
                (cy - handleThickness / 2f),
                (cx + handleLength / 2f),
                (cy + handleThickness / 2f)
            )
        }
    }

    fun getTempRect(): RectF {
        return tempRect
    }

    open fun getPenDrawable(): Drawable? {
        return view.penDrawable
    }

    /**
     * Recentres the pen on the rect and keeps the size of its current bounds. A 24 by 24 pen on a
     * rect centred at (100.4, 50.6) gets the bounds 88, 39, 112, 63. Returns null when the view
     * has no pen, and callers then skip the icon.
     */
    fun drawPenAt(rect: RectF): Drawable? {
        val pen = getPenDrawable() ?: return null
        val rawW = pen.bounds.width()
        val rawH = pen.bounds.height()
        val cx = rect.centerX().roundToInt()
        val cy = rect.centerY().roundToInt()
        val halfW = rawW / 2
        val halfH = rawH / 2
        pen.setBounds(cx - halfW, cy - halfH, cx + halfW, cy + halfH)
        return pen
    }

    /**
     * Colour and path effect are set once for all five handles. Alpha and path effect are reset
     * afterwards so that later drawing with the same paint is unaffected.
     */
    open fun drawHandles(canvas: Canvas, paint: Paint) {
        val myPath = view.path
        paint.color = view.buttonColor
        paint.pathEffect = view.effects
        drawLeftHandle(canvas, paint, myPath)
        drawRightHandle(canvas, paint, myPath)
        drawTopHandle(canvas, paint, myPath)
        drawBottomHandle(canvas, paint, myPath)
        drawTopEdgeHandle(canvas, paint, myPath)
        paint.alpha = 255
        paint.pathEffect = null
    }

    open fun drawLeftHandle(canvas: Canvas, paint: Paint, strokePath: Path) {
        val rect = getLeftHandleRect() ?: return
        strokePath.reset()
        strokePath.addRoundRect(rect, view.leftRadii, Path.Direction.CCW)
        // The half-stroke inset keeps the whole stroke inside the slice bounds, so none of it
        // falls outside.
        drawStrokeLine(
            canvas,
            bounds.left + paint.strokeWidth / 2f,
            bounds.top,
            bounds.left + paint.strokeWidth / 2f,
            bounds.bottom,
            paint
        )
        val drawable = drawPenAt(rect)
        canvas.drawPath(strokePath, paint)
        drawable?.draw(canvas)
    }

    open fun drawRightHandle(canvas: Canvas, paint: Paint, strokePath: Path) {
        val rect = getRightHandleRect() ?: return
        strokePath.reset()
        strokePath.addRoundRect(rect, view.rightRadii, Path.Direction.CCW)

        drawStrokeLine(
            canvas,
            bounds.right - paint.strokeWidth / 2f,
            bounds.top,
            bounds.right - paint.strokeWidth / 2f,
            bounds.bottom,
            paint
        )

        val drawable = drawPenAt(rect)

        canvas.drawPath(strokePath, paint)
        drawable?.draw(canvas)
    }

    open fun drawBottomHandle(canvas: Canvas, paint: Paint, strokePath: Path) {
        val rect = getBottomHandleRect() ?: return
        strokePath.reset()
        strokePath.addRoundRect(
            rect,
            view.bottomRadii,
            Path.Direction.CCW
        )

        drawStrokeLine(
            canvas,
            bounds.right,
            bounds.bottom - paint.strokeWidth / 2f,
            bounds.left,
            bounds.bottom - paint.strokeWidth / 2f,
            paint
        )
        val drawable = drawPenAt(rect)
        canvas.drawPath(strokePath, paint)
        drawable?.draw(canvas)
    }

    /**
     * Straddles the top edge at a join between two images and uses one uniform corner radius
     * instead of per-edge radii.
     */
    open fun drawTopEdgeHandle(canvas: Canvas, paint: Paint, strokePath: Path) {
        val rect = getTopEdgeHandleRect() ?: return
        strokePath.reset()
        strokePath.addRoundRect(rect, view.radius, view.radius, Path.Direction.CCW)

        paint.style = Paint.Style.STROKE

        // Drawn exactly on bounds.top with no half-stroke inset, so the line lies on the seam
        // shared with the slice above.
        canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.top, paint)
        paint.style = Paint.Style.FILL
        val drawable = drawPenAt(rect)

        canvas.drawPath(strokePath, paint)
        drawable?.draw(canvas)
    }

    /**
     * Switches to STROKE only for the line and then back to FILL, because the handle paths drawn
     * next must be filled.
     */
    open fun drawStrokeLine(
        canvas: Canvas,
        startX: Float,
        startY: Float,
        stopX: Float,
        stopY: Float,
        paint: Paint
    ) {
        paint.style = Paint.Style.STROKE
        canvas.drawLine(startX, startY, stopX, stopY, paint)
        paint.style = Paint.Style.FILL
    }

    // Shown only where another image slice joins this one at the top.
    open fun getTopEdgeHandleRect(): RectF? {
        val nextItem = next
        if (nextItem != null && nextItem !is TextStitchItem) {
            val area = bounds
            val cx = area.centerX()
            val cy = area.top
            return getTempRect().apply {
                set(
                    (cx - handleLength / 2f),
                    (cy - handleThickness / 2f),
                    (cx + handleLength / 2f),
                    (cy + handleThickness / 2f)
                )
            }
        }

        return null
    }


    /**
     * viewHeight set here limits the clamping in computeHandleCenterY and the visibility test in
     * intersectsBand.
     */
    open fun setViewSize(w: Int, h: Int) {
        viewWidth = w
        viewHeight = h
    }
}
