/*
 * onTouchEvent feeds every event to a velocity tracker and the scale detector, then pans by the
 * movement of the pointers' mean focus. Panning translates the first item; scaling rescales its
 * bounds about the focus and calls chainDownward. On lift, release starts an OverScroller
 * springBack or fling on the first item's top, and run, posted each animation frame, copies the
 * scroller's y onto it.
 */
package app.stitch.touch

import android.graphics.Path
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.OverScroller
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingView
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.roundToInt

/**
 * Pans, pinch-zooms and flings the whole chain. Dragging past showCenteredRectF meets growing
 * resistance and springs back on release; a fling keeps scrolling until it ends or a new
 * ACTION_DOWN clears isAutoScroll.
 */
class MoveScaleModule(val view: LordeVoStitchingView) : TouchHandler,
    ScaleGestureDetector.SimpleOnScaleGestureListener(), Runnable {

    var isDragging = false

    var isAutoScroll = false
        set(value) {
            field = value
            // Stopping the scroller here lets a touch halt a fling midway; run also checks the
            // flag first and stops reposting.
            if (!value) scroller.forceFinished(true)
        }

    val hintPath = Path()

    private val scroller = OverScroller(view.context)
    /**
     * Double-tap-and-drag zoom is off, so only a two-finger pinch scales.
     */
    private val scaleDetector = ScaleGestureDetector(view.context, this).apply { isQuickScaleEnabled = false }
    private val configuration = ViewConfiguration.get(view.context)
    private var velocityTracker: VelocityTracker? = null
    private var lastX = 0f
    private var lastY = 0f

    /**
     * 0 at the edge, growing to 1 at a third of the view height past it.
     */
    fun overScrollRatio(distance: Float): Float =
        (distance / (view.height / 3f).coerceAtLeast(1f)).coerceIn(0f, 1f)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        // The detector sees every event, so during a pinch the focus movement also pans.
        scaleDetector.onTouchEvent(event)

        // The focus is the mean of the pointers that stay down, so adding or lifting a finger
        // does not jump the content.
        val skip = if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) event.actionIndex else -1
        var sumX = 0f
        var sumY = 0f
        for (i in 0 until event.pointerCount) {
            if (i == skip) continue
            sumX += event.getX(i)
            sumY += event.getY(i)
        }
        val count = if (skip >= 0) event.pointerCount - 1 else event.pointerCount
        val focusX = sumX / count
        val focusY = sumY / count

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isAutoScroll = false
                isDragging = false
                lastX = focusX
                lastY = focusY
            }
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                // Rebasing here keeps the focus shift from an added or lifted finger from being
                // applied as a drag.
                lastX = focusX
                lastY = focusY
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = focusX - lastX
                val dy = focusY - lastY
                if (!isDragging) {
                    // Until dragging starts lastX is not updated, so small moves add up: with a 24
                    // px slop, two 12 px moves one way start dragging and pan all 24 px.
                    isDragging = hypot(dx, dy) >= configuration.scaledTouchSlop
                }
                if (isDragging) {
                    moveBy(dx, dy)
                    lastX = focusX
                    lastY = focusY
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000, configuration.scaledMaximumFlingVelocity.toFloat())
                val velocityY = tracker.yVelocity
                tracker.recycle()
                velocityTracker = null
                isDragging = false
                // Anything slower than the minimum fling speed counts as 0, so release only
                // springs back when past an edge.
                release(if (abs(velocityY) >= configuration.scaledMinimumFlingVelocity) velocityY else 0f)
                view.invalidate()
            }
        }
        return true
    }

    private fun moveBy(dx: Float, dy: Float) {
        val first = view.getFirstItem() ?: return
        val last = view.getLastItem() ?: return
        val show = view.showCenteredRectF
        var moveY = dy
        // Resistance applies only when pulling further past an edge; e.g. view height 900, top 150
        // px past: ratio 150/300 = 0.5, so a 10 px drag moves 5 px.
        if (dy > 0 && first.bounds.top > show.top) {
            moveY *= 1 - overScrollRatio(first.bounds.top - show.top)
        } else if (dy < 0 && last.bounds.bottom < show.bottom) {
            moveY *= 1 - overScrollRatio(show.bottom - last.bounds.bottom)
        }
        // Horizontally the chain stays inside the view when narrower, and covers it when wider.
        val room = view.width - first.bounds.width()
        // E.g. a view 1000 wide: a 1200 wide chain keeps left in −200..0, an 800 wide one in
        // 0..200.
        val left = (first.bounds.left + dx).coerceIn(minOf(0f, room), maxOf(0f, room))
        first.translate(left - first.bounds.left, moveY)
        view.invalidate()
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val first = view.getFirstItem() ?: return false
        val width = first.bounds.width()
        if (width <= 0f || view.width == 0) return false
        // The chain width stays between half and four times the view width.
        val factor = (width * detector.scaleFactor).coerceIn(view.width * 0.5f, view.width * 4f) / width
        val fx = detector.focusX
        val fy = detector.focusY
        first.bounds.set(
            fx + (first.bounds.left - fx) * factor, fy + (first.bounds.top - fy) * factor,
            fx + (first.bounds.right - fx) * factor, fy + (first.bounds.bottom - fy) * factor
        )
        first.chainDownward()
        view.invalidate()
        return true
    }

    /**
     * Springs back when the chain is past an edge, otherwise flings with velocityY.
     */
    private fun release(velocityY: Float) {
        val first = view.getFirstItem() ?: return
        val last = view.getLastItem() ?: return
        val show = view.showCenteredRectF
        val top = first.bounds.top.roundToInt()
        val maxTop = show.top.roundToInt()
        // minTop puts the chain's bottom on the show bottom, or equals maxTop when the chain is
        // shorter; e.g. show 100..900, chain 2000 tall: minTop is −1100.
        val minTop = minOf(maxTop, (show.bottom - (last.bounds.bottom - first.bounds.top)).roundToInt())
        val moving = if (top > maxTop || top < minTop || velocityY == 0f) {
            scroller.springBack(0, top, 0, 0, minTop, maxTop)
        } else {
            // The last argument lets a fling overshoot by a sixth of the view height before
            // settling.
            scroller.fling(0, top, 0, velocityY.roundToInt(), 0, 0, minTop, maxTop, 0, view.height / 6)
            true
        }
        if (moving) {
            isAutoScroll = true
            view.postOnAnimation(this)
        }
    }

    override fun run() {
        if (!isAutoScroll) return
        val first = view.getFirstItem()
        // No first item or a finished scroller ends the animation; clearing the flag also
        // force-finishes the scroller.
        if (first == null || !scroller.computeScrollOffset()) {
            isAutoScroll = false
            return
        }
        // Translating by the gap to currY puts the first item's top exactly on the scroller's
        // position.
        first.translate(0f, scroller.currY - first.bounds.top)
        view.invalidate()
        view.postOnAnimation(this)
    }
}
