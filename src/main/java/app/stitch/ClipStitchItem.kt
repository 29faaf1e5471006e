/*
 * A stitched image slice with draggable edge handles and a clip mode, linked to its neighbours
 * through previous and next. clipType packs two flags: 1 and 3 mean half-clipped, and 2 and 3 mean
 * the clip is active. A half-clipped slice whose previous is a TextStitchItem belongs to a clip
 * group, and it draws and measures against view.itemRange instead of its own rect. handleTouch
 * uses hitButton and validateButton to pick a handle code on ACTION_DOWN, and toggles clip mode on
 * a matching ACTION_UP, flipping view.clipping and redrawing. The draw and handle-rect overrides
 * read the same clipType and activeButton, so those two fields drive both input and drawing.
 */
package app.stitch

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingView
import logging.DebugLog
import info.ImageInfo
import kotlin.math.min
import kotlin.math.roundToInt

open class ClipStitchItem(
    view: LordeVoStitchingView,
    imageParcelable: ImageInfo,
    previous: ClipStitchItem?,
    next: ClipStitchItem?
) : HandleSlice<ClipStitchItem>(view, imageParcelable, previous, next) {

    /**
     * When true, drawHandles draws nothing: neither the group border nor the base handles.
     */
    var hidden = false

    /**
     * Called from handleTouch only while the clip is active and the current gesture did not start
     * on activeButton; its result becomes the touch result.
     */
    var touchListener: ((event: MotionEvent, slice: ClipStitchItem, clipType: Int, activeButton: Int) -> Boolean)? =
        null

    /**
     * 0 plain, 1 half-clipped, 2 clip active, 3 half-clipped and active; -1 makes handleTouch
     * reject every event. Here only setClipEnabled and handleTouch change it.
     */
    var clipType: Int = 0

    var visible: Boolean = true

    /**
     * Smallest width or height a clip drag may leave, one handle length.
     */
    val minSize: Float
        get() = handleLength

    /**
     * Handle code of the tap that turned clip mode on, or -1. While the clip is active, only this
     * handle is drawn.
     */
    var activeButton: Int = -1

    /**
     * Handle code of the gesture in progress. It is set on ACTION_DOWN and kept until the next
     * ACTION_DOWN, because ACTION_UP does not reset it.
     */
    var touchButton = -1

    override fun drawContent(canvas: Canvas, paint: Paint) {
        when {
            // Uses the base on-screen test, not the override that reports every group member as on
            // screen. An off-screen group member therefore skips its content but still draws
            // handles.
            super.isOnScreen() -> {
                super.drawContent(canvas, paint)
            }

            else -> {
                drawHandles(canvas, paint)
            }
        }
    }

    override fun drawBottomHandle(canvas: Canvas, paint: Paint, path: Path) {
        // While the clip is active, each handle is drawn only when its code matches activeButton:
        // bottom 3, top edge 4, left 0, right 2, top 1.
        if (isClipActive() && activeButton != 3) return
        super.drawBottomHandle(canvas, paint, path)
    }

    override fun drawTopEdgeHandle(canvas: Canvas, paint: Paint, path: Path) {
        if (isClipActive() && activeButton != 4) return
        super.drawTopEdgeHandle(canvas, paint, path)
    }

    override fun drawStrokeLine(
        canvas: Canvas,
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        paint: Paint
    ) {
        // Group members skip the base stroke lines because drawHandles draws the group border
        // itself. The style goes back to FILL afterwards, so the paint returns in the style it is
        // expected in.
        if (!isInClipGroup()) {
            paint.style = Paint.Style.STROKE
            canvas.drawLine(x1, y1, x2, y2, paint)
            paint.style = Paint.Style.FILL
        }
    }

    override fun drawLeftHandle(canvas: Canvas, paint: Paint, path: Path) {
        if (isClipActive() && activeButton != 0) return
        super.drawLeftHandle(canvas, paint, path)
    }

    override fun drawRightHandle(canvas: Canvas, paint: Paint, path: Path) {
        if (isClipActive() && activeButton != 2) return
        super.drawRightHandle(canvas, paint, path)
    }

    override fun drawTopHandle(canvas: Canvas, paint: Paint, path: Path) {
        if (isClipActive() && activeButton != 1) return
        super.drawTopHandle(canvas, paint, path)
    }

    /**
     * Group members place handles on view.itemRange, so they sit on the group border. A
     * half-clipped slice outside a group has no bottom handle, and the null also makes hitButton
     * skip it.
     */
    override fun getBottomHandleRect(): RectF? {
        return when {
            isInClipGroup() -> {
                computeBottomHandleRect(view.itemRange)
            }

            isHalfClipped() -> null

            else -> super.getBottomHandleRect()
        }
    }

    /**
     * Half-clipped slices, grouped or not, have no top-edge handle.
     */
    override fun getTopEdgeHandleRect(): RectF? {
        return when {
            isHalfClipped() -> null
            else -> super.getTopEdgeHandleRect()
        }
    }

    /**
     * The hook drawable marks a slice whose clip is active.
     */
    override fun getPenDrawable(): Drawable? {
        return when {
            isClipActive() -> view.hookDrawable
            else -> view.penDrawable
        }
    }

    /**
     * Same rule as getBottomHandleRect, with the given position replaced by view.itemRange inside
     * a group.
     */
    override fun getLeftHandleRect(position: RectF): RectF? {
        return when {
            isInClipGroup() -> super.getLeftHandleRect(view.itemRange)
            isHalfClipped() -> null
            else -> super.getLeftHandleRect(position)
        }
    }

    override fun getRightHandleRect(position: RectF): RectF? {
        return when {
            isInClipGroup() -> super.getRightHandleRect(view.itemRange)
            isHalfClipped() -> null
            else -> super.getRightHandleRect(position)
        }
    }

    override fun getTopHandleRect(): RectF? {
        return when {
            isInClipGroup() -> computeTopHandleRect(view.itemRange)
            isHalfClipped() -> null
            else -> super.getTopHandleRect()
        }
    }

    override fun drawHandles(canvas: Canvas, paint: Paint) {
        if (hidden) return
        if (!visible) return

        // While the view is in clip mode, only the item whose clip is active draws handles.
        if (view.clipping && !isClipActive()) return

        // A half-clipped slice outside a clip group draws no handles at all.
        when (clipType) {
            1, 3 -> {
                if (previous !is TextStitchItem) return
            }

            else -> {}
        }

        // Draws the group border on view.itemRange with view.effects as path effect. A side is
        // drawn when it is the active handle; all four are drawn when clipType is 1. Each line is
        // moved inward by half the stroke width so the stroke stays inside the range: a width of 4
        // puts the left line at left + 2.
        if (isInClipGroup()) {
            with(paint) {
                pathEffect = view.effects
                style = Paint.Style.STROKE
                val l = view.itemRange.left
                if (activeButton == 0 || clipType == 1) {
                    canvas.drawLine(
                        l + (paint.strokeWidth / 2f),
                        view.itemRange.bottom,
                        l + (paint.strokeWidth / 2f),
                        view.itemRange.top,
                        paint
                    )
                }

                val t = view.itemRange.top
                if (activeButton == 1 || clipType == 1) {
                    canvas.drawLine(
                        view.itemRange.left,
                        t + (paint.strokeWidth / 2f),
                        view.itemRange.right,
                        t + (paint.strokeWidth / 2f),
                        paint
                    )
                }

                val r = view.itemRange.right
                if (activeButton == 2 || clipType == 1) {
                    canvas.drawLine(
                        r - (paint.strokeWidth / 2f),
                        view.itemRange.top,
                        r - (paint.strokeWidth / 2f),
                        view.itemRange.bottom,
                        paint
                    )
                }

                val b = view.itemRange.bottom
                if (activeButton == 3 || clipType == 1) {
                    canvas.drawLine(
                        r,
                        b - (paint.strokeWidth / 2f),
                        view.itemRange.left,
                        b - (paint.strokeWidth / 2f),
                        paint
                    )
                }

                // Restores the paint before the base handles are drawn with it.
                pathEffect = null
                style = Paint.Style.FILL
            }
        }

        super.drawHandles(canvas, paint)
    }

    /**
     * Filters a hit code. A half-clipped slice outside a clip group accepts only the top-edge
     * handle (4) and maps every other code to -1; any other slice passes the code through
     * unchanged.
     */
    fun validateButton(button: Int): Int {
        DebugLog.log("test_", button)
        return when {
            isHalfClipped() && previous !is TextStitchItem -> {
                when (button) {
                    4 -> 4
                    else -> -1
                }
            }

            else -> button
        }
    }

    // Button codes: 0 left, 1 top, 2 right, 3 bottom, 4 top edge, -1 none.
    // With button == -1 every handle is probed, otherwise only the given one.
    open fun hitButton(x: Float, y: Float, button: Int = -1): Int {
        DebugLog.log("test_", button)
        // Probe order is left, top, right, bottom, top edge, so where the enlarged hit areas
        // overlap, the earlier code wins.
        if (button == -1) {
            val left = getLeftHandleRect()
            if (left != null && containsPoint(left, x, y)) return 0

            val top = getTopHandleRect()
            if (top != null && containsPoint(top, x, y)) return 1

            val right = getRightHandleRect()
            if (right != null && containsPoint(right, x, y)) return 2

            val bottom = getBottomHandleRect()
            if (bottom != null && containsPoint(bottom, x, y)) return 3

            val topEdge = getTopEdgeHandleRect()
            if (topEdge != null && containsPoint(topEdge, x, y)) return 4

            // button is always -1 in this branch, so only the first case can run.
            when (button) {
                -1 -> {
                    // Nothing on this slice was hit, so the neighbouring text items are asked;
                    // they answer 1 when they are the view's first item and 3 otherwise. Inside a
                    // group, the view's first and last items are asked instead of next and
                    // previous.
                    val n = when {
                        isInClipGroup() -> view.getFirstItem()
                        else -> next
                    }

                    when (n) {
                        is TextStitchItem -> {
                            val hit = n.hitButton(x, y)
                            if (hit != -1) return hit
                        }

                    }

                    val p = when {
                        isInClipGroup() -> view.getLastItem()
                        else -> previous
                    }

                    return when (p) {
                        is TextStitchItem -> {
                            p.hitButton(x, y)
                        }

                        else -> -1
                    }
                }

                else -> return -1
            }
        } else {
            return when (button) {
                0 -> {
                    val left = getLeftHandleRect()
                    when {
                        left != null && containsPoint(left, x, y) -> 0
                        else -> -1
                    }
                }

                // For top and bottom, a release over a neighbouring text item still counts if that
                // text item reports the same code.
                1 -> {
                    val top = getTopHandleRect()
                    when {
                        top != null && containsPoint(top, x, y) -> 1
                        else -> {
                            val n = when {
                                isInClipGroup() -> view.getFirstItem()
                                else -> next
                            }

                            when (n) {
                                is TextStitchItem -> {
                                    when (n.hitButton(x, y)) {
                                        1 -> 1
                                        else -> -1
                                    }
                                }

                                else -> {
                                    -1
                                }
                            }
                        }
                    }
                }

                2 -> {
                    val right = getRightHandleRect()
                    when {
                        right != null && containsPoint(right, x, y) -> 2
                        else -> -1
                    }
                }

                3 -> {
                    val bottom = getBottomHandleRect()
                    when {
                        bottom != null && containsPoint(bottom, x, y) -> 3
                        else -> {
                            val p = when {
                                isInClipGroup() -> view.getLastItem()
                                else -> previous
                            }

                            when (p) {
                                is TextStitchItem -> {
                                    when (p.hitButton(x, y)) {
                                        3 -> 3
                                        else -> -1
                                    }
                                }

                                else -> {
                                    -1
                                }
                            }
                        }
                    }
                }

                4 -> {
                    val topEdge = getTopEdgeHandleRect()
                    when {
                        topEdge != null && containsPoint(topEdge, x, y) -> 4
                        else -> -1
                    }
                }

                else -> -1
            }
        }
    }

    /**
     * Inside a clip group, the bottom resize goes to the previous item of view.getFirstItem(), so
     * one item resizes for the whole group; if that item is null, the drag is dropped. When the
     * top edge (4) is active, the slice resizes itself.
     */
    override fun resizeBottom(dy: Float) {
        if (isInClipGroup() && activeButton != 4) {
            val p = view.getFirstItem()?.previous
            if (p != null) {
                if (p === this) {
                    super.resizeBottom(dy)
                } else {
                    p.resizeBottom(dy)
                }
            }
        } else {
            super.resizeBottom(dy)
        }
    }

    /**
     * Moves the top edge by dy. Inside a clip group, unless the top edge is active, the call is
     * handed to the next item of view.getLastItem(). Whichever item runs it resizes its top, calls
     * chainUpward, then invalidates the view. A null next drops the move.
     */
    open fun moveLastBy(dy: Float) {
        if (isInClipGroup() && activeButton != 4) {
            val n = view.getLastItem()?.next
            if (n != null) {
                if (n === this) {
                    resizeTop(dy)

                    chainUpward()

                    view.invalidate()
                } else {
                    n.moveLastBy(dy)
                }
            }
        } else {
            resizeTop(dy)

            chainUpward()

            view.invalidate()
        }
    }

    override fun computeBottomExtent(): Float {
        return when {
            // A group member that fails the base on-screen check borrows the extent of the first
            // non-text item that passes it (isBaseActive). The walk goes via previous from
            // view.firstItem and returns 0 if nothing qualifies.
            isInClipGroup() -> {
                when {
                    super.isOnScreen() -> {
                        super.computeBottomExtent()
                    }
                    else -> {
                        var n = view.getFirstItem()
                        while (n != null) {
                            when {
                                n.isBaseActive() && n !is TextStitchItem -> return n.computeBottomExtent()
                            }
                            n = n.previous
                        }
                        0F
                    }
                }
            }
            else -> super.computeBottomExtent()
        }
    }

    /**
     * Hit test with the rect grown by half its size on each side, which doubles the target: a rect
     * from x 100 to 140 accepts x from 80 to 160.
     */
    fun containsPoint(rect: RectF, px: Float, py: Float): Boolean {
        return px >= rect.left - (rect.width() / 2f) &&
                px <= rect.right + (rect.width() / 2f) &&
                py >= rect.top - (rect.height() / 2f) &&
                py <= rect.bottom + (rect.height() / 2f)
    }

    fun getTotalHeight(width: Int): Int {
        return sumHeight(width, 0)
    }

    /**
     * Adds the scaled height of this slice and then of each previous slice. The walk stops at the
     * chain's end or before a text item, which is not counted. For example, 540 here and 300 on
     * the previous slice, followed by a text item, gives 840.
     */
    fun sumHeight(width: Int, acc: Int): Int {
        val h = scaleHeight(width) + acc
        val p = previous
        return when (p) {
            null -> {
                h
            }

            is TextStitchItem -> {
                h
            }

            else -> {
                p.sumHeight(width, h)
            }
        }
    }

    override fun computeLeftExtent(): Float {
        return when {
            // For a group, returns the smallest base left extent among the non-text items reached
            // from view.getFirstItem() through previous, or Float.MAX_VALUE if there are none.
            isInClipGroup() -> {
                var currentMin = Float.MAX_VALUE
                var n = view.getFirstItem()
                while (n != null) {
                    when {
                        n !is TextStitchItem -> currentMin =
                            min(currentMin, n.baseLeftExtent())
                    }
                    n = n.previous
                }
                currentMin
            }
            else -> super.computeLeftExtent()
        }
    }

    /**
     * Returns the widest rounded normRect width, starting from w, across this slice and its
     * previous slices, up to the chain's end or a text item. With w 1080 and widths 900 then 1200,
     * the result is 1200.
     */
    fun maxWidth(w: Int): Int {
        val widest = when {
            normRect.width().roundToInt() >= w -> normRect.width().roundToInt()
            else -> w
        }
        val p = previous
        return when (p) {
            null -> {
                widest
            }

            is TextStitchItem -> {
                widest
            }

            else -> {
                p.maxWidth(widest)
            }
        }
    }

    /**
     * Height of this slice when scaled to the given width, keeping the aspect ratio: 1000×500 at
     * width 1080 gives 540. An unknown or empty size gives 0, so a zero width is never divided by.
     */
    fun scaleHeight(width: Int) = when {
        isSizeUnknown() || normRect.isEmpty() -> 0
        else -> (width * normRect.height() / normRect.width()).roundToInt()
    }

    /**
     * The base on-screen test, which isOnScreen overrides to true for group members.
     */
    fun isBaseActive() = super.isOnScreen()

    override fun computeRightExtent(): Float {
        return when {
            // Same walk as computeLeftExtent, again keeping the smallest value, here of the base
            // right extents.
            isInClipGroup() -> {
                var currentMin = Float.MAX_VALUE
                var n = view.getFirstItem()
                while (n != null) {
                    when {
                        n !is TextStitchItem -> currentMin =
                            min(currentMin, n.baseRightExtent())
                    }
                    n = n.previous
                }
                currentMin
            }
            else -> super.computeRightExtent()
        }
    }

    fun isHalfClipped(): Boolean {
        return clipType == 1 || clipType == 3
    }

    /**
     * Mirrors computeBottomExtent: an off-screen group member borrows the top extent of the first
     * base-active non-text item reached from view.getFirstItem() via previous, or gets 0.
     */
    override fun computeTopExtent(): Float {
        return when {
            isInClipGroup() -> {
                when {
                    super.isOnScreen() -> {
                        super.computeTopExtent()
                    }
                    else -> {
                        var n = view.getFirstItem()
                        while (n != null) {
                            when {
                                n.isBaseActive() && n !is TextStitchItem -> return n.computeTopExtent()
                            }
                            n = n.previous
                        }
                        0F
                    }
                }
            }
            else -> super.computeTopExtent()
        }
    }

    /**
     * Group membership needs both a text item as previous and the half-clipped flag.
     */
    fun isInClipGroup(): Boolean {
        return previous is TextStitchItem && isHalfClipped()
    }

    fun isClipActive() = clipType == 2 || clipType == 3

    /**
     * Sets or clears the half-clipped flag. While the clip is active the call does nothing, so
     * clipType 2 or 3 is kept.
     */
    fun setClipEnabled(enabled: Boolean) {
        when {
            isClipActive() -> {}

            enabled -> {
                clipType = 1
            }

            else -> {
                clipType = 0
            }
        }
    }

    open fun handleTouch(event: MotionEvent): Boolean {
        DebugLog.log("test_", "clipType:$clipType")
        // -1 disables touch handling for this slice entirely.
        when (clipType) {
            -1 -> {
                return false
            }
        }

        val x = event.x
        val y = event.y

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // With clip mode off, any valid handle claims the gesture. With it on, only a
                // press on activeButton claims it; otherwise touchButton is cleared so later
                // events go to touchListener.
                touchButton = validateButton(hitButton(x, y))
                DebugLog.log("test_", "touchButtonType:$touchButton", isClipActive(), clipType)

                when {
                    !isClipActive() -> return touchButton != -1
                    else -> when (touchButton) {
                        activeButton -> return true
                    }
                }

                touchButton = -1
            }

            // A release on the same handle as the press toggles clip mode. Active items turn it
            // off (3 to 1, 2 to 0, activeButton -1); other items store the handle as activeButton
            // and turn it on (1 to 3, 0 to 2). Both paths set view.clipping and redraw.
            MotionEvent.ACTION_UP -> {
                DebugLog.log("test_", "touchButtonType:$touchButton", isClipActive(), clipType)
                when (val t = touchButton) {
                    -1 -> {}

                    else -> {
                        val hit = validateButton(hitButton(x, y, t))
                        when (t) {
                            hit -> {
                                when {
                                    isClipActive() -> {
                                        view.clipping = false
                                        when (clipType) {
                                            3 -> {
                                                clipType = 1
                                            }

                                            2 -> {
                                                clipType = 0
                                            }
                                        }
                                        activeButton = -1
                                        view.invalidate()
                                    }

                                    else -> {
                                        activeButton = t
                                        when {
                                            isClipActive() -> {}

                                            else -> {
                                                view.clipping = true
                                                when (clipType) {
                                                    1 -> {
                                                        clipType = 3
                                                    }

                                                    0 -> {
                                                        clipType = 2
                                                    }
                                                }
                                                view.invalidate()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Other actions arrive here directly. With the clip active and no claimed handle, the
        // listener decides, or the result is false when the listener is null; otherwise the
        // gesture is consumed only if it started on a handle.
        return when {
            isClipActive() && touchButton == -1 -> {
                touchListener?.invoke(event, this, clipType, activeButton) ?: run {
                    touchButton != -1
                }
            }

            else -> touchButton != -1
        }
    }

    override fun isOnScreen(): Boolean {
        return when {
            // Group members always report on screen; the base test stays reachable through
            // isBaseActive.
            isInClipGroup() -> true
            else -> super.isOnScreen()
        }
    }

    // Base-class extents, read on the other members of a clip group without re-entering the group logic.
    private fun baseLeftExtent(): Float = super.computeLeftExtent()

    private fun baseRightExtent(): Float = super.computeRightExtent()

}
