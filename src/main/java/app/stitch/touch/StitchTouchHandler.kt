/*
 * Routes touches on the stitching view to its items and turns a finished clip-handle tap into a
 * resize mode with an animated arrow. On ACTION_DOWN the handler walks the items from
 * view.getFirstItem() through previous links and keeps the first one that handles the event as
 * activeNode, which then receives every later event. When that item's ACTION_UP leaves it
 * clip-active, clipDelegateTouch is installed as its touchListener, so one or two fingers can drag
 * its edges through handleDrag. When clip mode ends, the listener is removed and
 * animateNodeToCenter drives valueAnimator, whose frames run through animationCallback until
 * CenterAnimationEndListener clears it.
 */
package app.stitch.touch

import android.animation.ValueAnimator
import android.graphics.PointF
import android.view.MotionEvent
import drawable.ArrowDrawable
import app.stitch.ClipStitchItem
import app.stitch.TextStitchItem
import logging.DebugLog
import util.DensityUtil
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingView

/**
 * Serves as the update listener of its own valueAnimator, so each animation frame reaches
 * onAnimationUpdate and from there the current animationCallback.
 */
class StitchTouchHandler(private val view: LordeVoStitchingView) :
    TouchHandler,
    ValueAnimator.AnimatorUpdateListener {
    companion object {
        /**
         * Arrow animation length in milliseconds, handed to the arrow drawable as its duration.
         */
        private const val RESIZE_TARGET_DURATION = 1000L
        /**
         * Frame count of the arrow animation, set as the drawable's frames.
         */
        const val ARROW_COUNTS = 20

        const val TAG = "test_"

        /**
         * Sentinel meaning no pointer id, no shown arrow, or no area or direction in
         * findTargetNode.
         */
        const val NONE = -1
    }

    /**
     * Receives onDragStart when clip handles are shown on ACTION_UP and onDragEnd when they are
     * taken down.
     */
    var listener: DragListener? = null

    /**
     * Item moved by the first tracked finger during clip dragging; null while that slot is free.
     */
    var firstTouchNode: ClipStitchItem? = null
    /**
     * Last processed position of the first finger; handleDrag measures each move from it and then
     * overwrites it.
     */
    private val firstPointer = PointF()

    /**
     * Item that owns the current gesture; set on ACTION_DOWN when an item accepts it, and cleared
     * only once an ACTION_UP leaves that item not clip-active.
     */
    var activeNode: ClipStitchItem? = null
    /**
     * Item the arrow is shown for; null after clip mode ends.
     */
    var arrowNode: ClipStitchItem? = null
    /**
     * Width of the item when clip mode began, used as the target size when animateNodeToCenter
     * runs at the end of clip mode.
     */
    var savedSize: Float = 0f
    /**
     * Handle index of the shown arrow, equal to the item's activeButton, or NONE.
     */
    private var activeArrow: Int = NONE

    /** The handle whose arrow is shown, NONE when there is none. */
    val handleType: Int get() = activeArrow

    /**
     * Per-frame step of the current centering animation; set by animateNodeToCenter and reset to
     * null when the animator ends.
     */
    var animationCallback: ((ValueAnimator) -> Unit)? = null

    fun getAnimator(): ValueAnimator = valueAnimator

    /**
     * Single animator reused for every centering animation, driving a fraction from 0 to 1; it is
     * built on first use, so the update and end listeners are attached once.
     */
    private val valueAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f).also {
            it.addUpdateListener(this)
            it.addListener(CenterAnimationEndListener(this))
        }
    }

    val handleDrawable: ArrowDrawable get() = arrowDrawable

    /**
     * Arrow shown beside the active handle, built on first use with dp-based sizes so that pixel
     * values follow the screen density.
     */
    private val arrowDrawable by lazy {
        val arrowDrawable = ArrowDrawable()

        val width = DensityUtil.dpToPx(40f)
        val height = DensityUtil.dpToPx(16f)
        arrowDrawable.setBounds(0, 0, width, height)
        // With the view as its callback, the drawable can schedule its own frames and request
        // redraws of the view.
        arrowDrawable.callback = view
        arrowDrawable.duration = RESIZE_TARGET_DURATION
        arrowDrawable.frames = ARROW_COUNTS

        val strokeWidth = DensityUtil.dpToPx(2f).toFloat()
        val headLength = DensityUtil.dpToPx(8f).toFloat()
        val headHeight = DensityUtil.dpToPx(16f).toFloat()
        val inset = DensityUtil.dpToPx(2f).toFloat()

        arrowDrawable.style.paint().strokeWidth = strokeWidth
        // Style fields are rewritten, and update() is called, only when a value differs from the
        // one already set.
        if (arrowDrawable.style.shape != 2) {
            arrowDrawable.style.shape = 2
            arrowDrawable.style.update()
        }
        if (arrowDrawable.style.inset != inset) {
            arrowDrawable.style.inset = inset
            arrowDrawable.style.update()
        }
        arrowDrawable.style.setHeadSize(headLength, headHeight)

        arrowDrawable.interpolator = Interpolators.linear
        arrowDrawable
    }

    /**
     * Returns whether the touch was consumed; without an active item only an ACTION_DOWN can start
     * a gesture, and every other action returns false.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        DebugLog.log(TAG, event, valueAnimator.isRunning)
        // A new touch finishes any running centering animation at once: end() jumps to the final
        // frame and fires the end listener, which drops the callback.
        if (valueAnimator.isRunning) {
            valueAnimator.end()
        }

        var nodeToAnimate: ClipStitchItem? = activeNode

        var handled: Boolean

        if (nodeToAnimate != null) {
            // An item that already owns the gesture gets every event and decides the return value;
            // the ACTION_UP branch below adds the mode switch on top of that.
            handled = nodeToAnimate.handleTouch(event)
        } else {
            if (event.actionMasked != MotionEvent.ACTION_DOWN) {
                return false
            }

            // Hit-testing walks from the first item through previous links and stops at the first
            // item that accepts the event; if none accepts, nothing is handled.
            val firstItem = view.getFirstItem()
            if (firstItem != null) {
                var current: ClipStitchItem? = firstItem
                while (current != null) {
                    if (current.handleTouch(event)) {
                        activeNode = current
                        DebugLog.log(TAG, "touch index:${view.itemNodes.indexOf(current)}")
                        return true
                    }

                    current = current.previous
                }
            }
            return false
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_UP -> {
                // The gesture's final state selects the action: a clip-active item enters clip
                // mode, and any other item leaves it.
                val clipActive = nodeToAnimate?.isClipActive() ?: false
                if (clipActive) {
                    // Clip mode is entered only once; a further ACTION_UP while the touchListener
                    // is set changes nothing here.
                    if (nodeToAnimate?.touchListener == null) {
                        savedSize = nodeToAnimate.getBoundsWidth()
                        // From now on the item forwards its touches to clipDelegateTouch with its
                        // own node, area and direction.
                        nodeToAnimate.touchListener = this::clipDelegateTouch

                        arrowNode = nodeToAnimate
                        DebugLog.log(TAG, "showArrow", nodeToAnimate.activeButton)
                        // Each handle index picks an arrow direction and anchors the arrow on the
                        // inner side of that handle's rect, for example at the left rect's right
                        // edge and vertical center; the arrow starts and activeArrow is set only
                        // when the rect exists.
                        when (nodeToAnimate.activeButton) {
                            2 -> {
                                arrowDrawable.setDirection(2, true)
                                val rightHandleRect = nodeToAnimate.getRightHandleRect()
                                if (rightHandleRect != null) {
                                    arrowDrawable.setPosition(
                                        rightHandleRect.left, rightHandleRect.centerY(),
                                        rightHandleRect.width()
                                    )
                                    arrowDrawable.start()
                                    activeArrow = nodeToAnimate.activeButton
                                }
                            }
                            1 -> {
                                arrowDrawable.setDirection(1, true)
                                val topHandleRect = nodeToAnimate.getTopHandleRect()
                                if (topHandleRect != null) {
                                    arrowDrawable.setPosition(
                                        topHandleRect.centerX(), topHandleRect.bottom,
                                        topHandleRect.height()
                                    )
                                    arrowDrawable.start()
                                    activeArrow = nodeToAnimate.activeButton
                                }
                            }
                            0 -> {
                                arrowDrawable.setDirection(0, true)
                                val leftHandleRect = nodeToAnimate.getLeftHandleRect()
                                if (leftHandleRect != null) {
                                    arrowDrawable.setPosition(
                                        leftHandleRect.right, leftHandleRect.centerY(),
                                        leftHandleRect.width()
                                    )
                                    arrowDrawable.start()
                                    activeArrow = nodeToAnimate.activeButton
                                }
                            }
                            3 -> {
                                arrowDrawable.setDirection(3, true)
                                val bottomHandleRect = nodeToAnimate.getBottomHandleRect()
                                if (bottomHandleRect != null) {
                                    arrowDrawable.setPosition(
                                        bottomHandleRect.centerX(), bottomHandleRect.top,
                                        bottomHandleRect.height()
                                    )
                                    arrowDrawable.start()
                                    activeArrow = nodeToAnimate.activeButton
                                }
                            }
                            // Index 4 reuses the upward arrow direction 1 but anchors it to the
                            // top-edge handle rect.
                            4 -> {
                                arrowDrawable.setDirection(1, true)
                                val topEdgeHandleRect = nodeToAnimate.getTopEdgeHandleRect()
                                if (topEdgeHandleRect != null) {
                                    arrowDrawable.setPosition(
                                        topEdgeHandleRect.centerX(), topEdgeHandleRect.bottom,
                                        topEdgeHandleRect.height()
                                    )
                                    arrowDrawable.start()
                                    activeArrow = nodeToAnimate.activeButton
                                }
                            }
                            else -> {
                                // Any other index starts the arrow wherever it was last placed.
                                arrowDrawable.start()
                                activeArrow = nodeToAnimate.activeButton
                            }
                        }
                        listener?.onDragStart()
                    }
                } else {
                    // Clip mode is left only if it was entered, which the set touchListener marks.
                    if (nodeToAnimate?.touchListener != null) {
                        nodeToAnimate.touchListener = null

                        // When the item is not base-active, the centering target becomes the first
                        // non-text item on screen, found by walking previous links; if none is
                        // found, the touched item stays the target.
                        if (!nodeToAnimate.isBaseActive()) {
                            // 修正动画目标节点
                            var node: ClipStitchItem? = view.getFirstItem()
                            while (node != null) {
                                if (node !is TextStitchItem && node.isOnScreen()) {
                                    nodeToAnimate = node
                                    break
                                }
                                node = node.previous
                            }
                        }
                        // The chosen item is animated back to the width saved when clip mode
                        // began.
                        animateNodeToCenter(nodeToAnimate!!, savedSize, true)
                        activeArrow = NONE

                        // The arrow is stopped and its pending frames are unscheduled, so it no
                        // longer redraws.
                        if (arrowDrawable.running) {
                            arrowDrawable.running = false
                            arrowDrawable.unscheduleSelf(arrowDrawable)
                        }
                        arrowNode = null

                        listener?.onDragEnd()
                    }
                    // Cleared even when clip mode was never entered, so the next ACTION_DOWN
                    // hit-tests the items again.
                    activeNode = null
                }
            }
        }
        return handled
    }

    /**
     * Handles a bottom-handle drag, where a downward dY reduces the height. Example: height 200
     * and dY 30 give a target of 170, clamped between minSize and computeBottomExtent(), and
     * moveLastBy(30) is called.
     */
    private fun shrinkNode(node: ClipStitchItem, dY: Float) {
        val bounds = node.bounds
        var targetHeight = bounds.height() - dY
        val minSize = node.minSize
        val maxSize = node.computeBottomExtent()
        // If the allowed range is empty, nothing changes.
        if (minSize > maxSize) {
            return
        }
        targetHeight = targetHeight.coerceIn(node.minSize, maxSize)
        if (targetHeight != bounds.height()) {
            node.moveLastBy(bounds.height() - targetHeight)
        }
    }

    /**
     * Handles a top-handle drag, where a downward dY increases the height. Example: height 200 and
     * dY 30 give 230; with computeTopExtent() at 220 the target clamps to 220 and resizeBottom(20)
     * is called.
     */
    private fun growNode(node: ClipStitchItem, dY: Float) {
        val bounds = node.bounds

        var targetHeight = bounds.height() + dY
        val minSize = node.minSize
        val maxSize = node.computeTopExtent()
        if (minSize > maxSize) {
            return
        }
        targetHeight = targetHeight.coerceIn(node.minSize, maxSize)
        if (targetHeight == bounds.height()) {
            return
        }
        val delta = targetHeight - bounds.height()
        node.resizeBottom(delta)
    }

    /**
     * Applies one finger move to the item for the given handle direction, using the distance since
     * that finger's last processed position, then stores the new position. Clamped movement is not
     * carried over, because the stored position advances whether or not the size changed.
     */
    private fun handleDrag(
        node: ClipStitchItem,
        xNew: Float,
        yNew: Float,
        direction: Int,
        pointer: PointF,
    ) {
        val dX = xNew - pointer.x
        val dY = yNew - pointer.y
        when (direction) {
            0 -> {
                val bounds = node.bounds

                // Example: width 300 and dX 20 give 320; with computeLeftExtent() at 310 the width
                // clamps to 310, and resizeRight receives the delta 10.
                var targetWidth = bounds.width() + dX
                val minSize = node.minSize
                val maxSize = node.computeLeftExtent()
                DebugLog.log(TAG, dX, minSize, maxSize, targetWidth)
                if (!(minSize > maxSize)) {
                    targetWidth = targetWidth.coerceIn(node.minSize, maxSize)
                    if (targetWidth != bounds.width()) {
                        DebugLog.log(TAG, dX, minSize, maxSize, targetWidth)
                        targetWidth -= bounds.width()

                        // Inside a clip group, every non-text item gets the same delta, walking
                        // from the first item through previous links; it calls chainUpward when
                        // next is text and chainDownward when previous is text, and reports each
                        // new rect through the dragged item's onRectChanged.
                        if (node.isInClipGroup()) {
                            var current: ClipStitchItem? = node.view.getFirstItem()
                            while (current != null) {
                                if (current !is TextStitchItem) {
                                    current.resizeRight(targetWidth)
                                    if (current.next is TextStitchItem) {
                                        current.chainUpward()
                                    }
                                    if (current.previous is TextStitchItem) {
                                        current.chainDownward()
                                    }
                                    node.onRectChanged(current.bounds)
                                }
                                current = current.previous
                            }
                            node.view.invalidate()
                        } else {
                            // On its own, the item is resized and both of its neighbor chains are
                            // updated before the redraw.
                            node.resizeRight(targetWidth)
                            node.chainUpward()
                            node.chainDownward()
                            node.view.invalidate()
                        }
                    }
                }
            }
            1 -> {
                growNode(node, dY)
            }
            2 -> {
                val bounds = node.bounds

                // Mirror of direction 0, where dragging right narrows. Example: width 300 and dX
                // 20 give 280, and resizeLeft receives width minus target, 20.
                var targetWidth = bounds.width() - dX
                val minSize = node.minSize
                val maxSize = node.computeRightExtent()
                if (!(minSize > maxSize)) {
                    targetWidth = targetWidth.coerceIn(node.minSize, maxSize)
                    if (targetWidth != bounds.width()) {
                        targetWidth = bounds.width() - targetWidth

                        if (node.isInClipGroup()) {
                            var current: ClipStitchItem? = node.view.getFirstItem()
                            while (current != null) {
                                if (current !is TextStitchItem) {
                                    current.resizeLeft(targetWidth)
                                    if (current.next is TextStitchItem) {
                                        current.chainUpward()
                                    }
                                    if (current.previous is TextStitchItem) {
                                        current.chainDownward()
                                    }
                                    node.onRectChanged(current.bounds)
                                }
                                current = current.previous
                            }
                            node.view.invalidate()
                        } else {
                            node.resizeLeft(targetWidth)
                            node.chainUpward()
                            node.chainDownward()
                            node.view.invalidate()
                        }
                    }
                }
            }
            3 -> {
                shrinkNode(node, dY)
            }

            // Direction 4 grows or shrinks depending on whether the target item is clip-active;
            // that target can be the next item chosen by findTargetNode rather than the one that
            // received the touch.
            4 -> {
                if (node.isClipActive()) {
                    growNode(node, dY)
                } else {
                    shrinkNode(node, dY)
                }
            }
        }
        pointer.set(xNew, yNew)
    }

    /**
     * Second finger slot, mirroring the first; two slots let two fingers drag different items at
     * the same time.
     */
    private var firstPointerId: Int = NONE
    private val secondPointer = PointF()
    private var secondPointerId: Int = NONE
    private var secondTouchNode: ClipStitchItem? = null

    /**
     * Picks the item that a finger at yNew should drag for the handle direction, or null when the
     * touch lies outside it; a null result leaves that finger without an item to move.
     */
    private fun findTargetNode(yNew: Float, node: ClipStitchItem, area: Int, direction: Int): ClipStitchItem? {
        if(area == NONE || direction == NONE) return null
        // A text item hands the drag to its neighbor, previous for direction 1 and next otherwise,
        // and sets that neighbor's activeButton to the direction.
        if (node is TextStitchItem) {
            val targetNode = when (direction) {
                1 -> node.previous
                else -> node.next
            }
            return if (targetNode != null) targetNode.also {
                it.activeButton = direction
            } else null
        }
        return when (direction) {
            1 -> {
                if (node.isInClipGroup()) {
                    // In a clip group, direction 1 targets the item before the first item, and
                    // only when the finger is below that item's top.
                    val groupTopNode = view.getFirstItem()?.previous
                    if (groupTopNode != null) {
                        return if (!(yNew <= groupTopNode.bounds.top)) groupTopNode else null
                    }
                }
                if (yNew <= node.bounds.top) {
                    null
                } else {
                    node
                }
            }
            3 -> {
                if (yNew >= node.bounds.bottom) {
                    null
                } else {
                    node
                }
            }
            // Direction 4 targets the next item when the finger is above that item's bottom, and
            // otherwise the touched item.
            4 -> {
                val nextNode = node.next
                if (nextNode != null && yNew < nextNode.bounds.bottom) {
                    nextNode
                } else {
                    node
                }
            }
            else -> {
                node
            }
        }
    }

    /**
     * Receives the touches of an item in clip mode and tracks up to two fingers, each bound to its
     * own target item; returns false whenever the item is not clip-active.
     */
    private fun clipDelegateTouch(
        event: MotionEvent,
        node: ClipStitchItem,
        area: Int,
        direction: Int,
    ): Boolean {
        return if (node.isClipActive()) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // The item is hidden and the arrow stopped while a finger is down. The
                    // ACTION_UP (or ACTION_CANCEL) case restores both.
                    node.hidden = true
                    val x = event.x
                    val y = event.y
                    // The first finger's target can be null, in which case its moves are ignored.
                    firstTouchNode = findTargetNode(y, node, area, direction)
                    firstPointerId = event.getPointerId(event.actionIndex)
                    firstPointer.set(x, y)
                    if (arrowDrawable.running) {
                        arrowDrawable.running = false
                        arrowDrawable.unscheduleSelf(arrowDrawable)
                    }
                    view.invalidate()
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Each tracked finger moves its own item; an empty slot or a null target is
                    // skipped.
                    if (firstPointerId >= 0 && firstTouchNode != null) {
                        val idx = event.findPointerIndex(firstPointerId)
                        handleDrag(
                            firstTouchNode!!,
                            event.getX(idx),
                            event.getY(idx),
                            direction,
                            firstPointer
                        )
                    }
                    if (secondPointerId >= 0 && secondTouchNode != null) {
                        val idx = event.findPointerIndex(secondPointerId)
                        handleDrag(
                            secondTouchNode!!, event.getX(idx), event.getY(idx), direction,
                            secondPointer
                        )
                    }
                    true
                }
                // Ending the gesture clears both slots, shows the item again and restarts the
                // arrow.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    node.hidden = false
                    arrowDrawable.start()
                    view.invalidate()
                    firstTouchNode = null
                    secondTouchNode = null
                    firstPointerId = NONE
                    secondPointerId = NONE
                    true
                }
                // Lifting one of two fingers frees only its own slot, and the other finger keeps
                // dragging.
                MotionEvent.ACTION_POINTER_UP -> {
                    val pointerId = event.getPointerId(event.actionIndex)
                    if (pointerId == firstPointerId) {
                        firstPointerId = NONE
                        firstTouchNode = null
                    } else if (pointerId == secondPointerId) {
                        secondPointerId = NONE
                        secondTouchNode = null
                    }
                    true
                }
                // A new finger fills the first free slot, but only when its target differs from
                // the item held by the other slot, so two fingers never drive the same item; a
                // third finger is ignored while both slots hold items.
                MotionEvent.ACTION_POINTER_DOWN -> {
                    DebugLog.log(TAG, "ACTION_POINTER_DOWN")
                    if (firstTouchNode == null) {
                        val x = event.getX(event.actionIndex)
                        val y = event.getY(event.actionIndex)
                        firstTouchNode = findTargetNode(y, node, area, direction)
                        if (firstTouchNode != secondTouchNode) {
                            firstPointerId = event.getPointerId(event.actionIndex)
                            firstPointer.set(x, y)
                        } else {
                            firstTouchNode = null
                        }
                    } else if (secondTouchNode == null) {
                        DebugLog.log(TAG, "ACTION_POINTER_DOWN")
                        val x = event.getX(event.actionIndex)
                        val y = event.getY(event.actionIndex)
                        secondTouchNode = findTargetNode(y, node, area, direction)
                        DebugLog.log(
                            TAG,
                            "ACTION_POINTER_DOWN", firstTouchNode != secondTouchNode
                        )
                        if (firstTouchNode != secondTouchNode) {
                            secondPointerId = event.getPointerId(event.actionIndex)
                            secondPointer.set(x, y)
                        } else {
                            secondTouchNode = null
                        }
                    }
                    true
                }
                else -> {
                    true
                }
            }
        } else {
            false
        }
    }

    /**
     * Forwards each animator frame to the current animationCallback and does nothing once it is
     * null.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        animationCallback?.invoke(animation)
    }

    /**
     * Animates the item to the horizontal center of the view and to a vertical position derived
     * from drawRange, scaling it from its current width to sizeTo with the shared valueAnimator.
     * Returns early when there are no items or sizeTo is not positive.
     */
    fun animateNodeToCenter(
        itemNode: ClipStitchItem,
        sizeTo: Float,
        lockToBorder: Boolean,
    ) {
        val firstItem = view.getFirstItem() ?: return
        val lastItem = view.getLastItem() ?: return
        if (sizeTo <= 0) {
            return
        }
        val centerX = itemNode.bounds.centerX()
        val centerY = itemNode.bounds.centerY()

        // Example: sizeTo 400 on a 300-wide item gives a scale of 4/3; a sizeTo equal to the
        // current width gives 1.
        val scale = sizeTo / itemNode.getBoundsWidth()
        val centerTo = run {
            // The group height, from the first item's top to the last item's bottom, is scaled,
            // and the item's center is moved toward drawRange's center by the scaled distance to
            // estimate where the group would sit.
            val groupHeight = (lastItem.bounds.bottom - firstItem.bounds.top) * scale
            val targetCenterY = (view.drawRange.centerY() - centerY) * scale + centerY
            val groupTopY = targetCenterY - groupHeight / 2
            val groupBottomY = targetCenterY + groupHeight / 2
            val groupHeightReset = groupBottomY - groupTopY

            val offsetTop = -groupTopY
            val offsetBottom = groupBottomY - view.height

            val centerXTo = view.width.toFloat() / 2

            var centerYTo = centerY
            // Example: view height 1000, drawRange centered at 500, item center 400, group from 0
            // to 800, scale 1. The target center is 500 and the group spans 100 to 900; its height
            // of 800 is below 1000, so centerYTo is 400 plus offsetTop -100, giving 300.
            if (groupHeightReset < view.height || offsetTop < 0) {
                centerYTo = centerY + offsetTop
            } else if (offsetBottom < 0) {
                centerYTo = centerY - offsetBottom
            }
            Pair(centerXTo, centerYTo)
        }

        // scale already applied by the previous frames
        var lastScale = 1f

        // There is nothing to animate when position and scale already match exactly.
        if (centerX == centerTo.first && centerY == centerTo.second && scale == 1f) {
            return
        }
        // Each frame moves the center linearly from its start to the target by animatedFraction
        // and offsets the bounds there, then applies that frame's scale step.
        animationCallback = {
            val centerNew = run {
                val centerX = (centerTo.first * it.animatedFraction +
                        centerX * (1 - it.animatedFraction))
                val centerY = (centerTo.second * it.animatedFraction +
                        centerY * (1 - it.animatedFraction))

                Pair(centerX, centerY)
            }

            if ((centerNew.first != itemNode.bounds.centerX() ||
                        centerNew.second != itemNode.bounds.centerY())
            ) {
                itemNode.bounds.offset(
                    centerNew.first - itemNode.bounds.centerX(),
                    centerNew.second - itemNode.bounds.centerY()
                )
                itemNode.onRectChanged(itemNode.bounds)
            }

            val currentScale = it.animatedFraction * scale + (1 - it.animatedFraction)
            val targetScale = currentScale / lastScale
            if (targetScale != 1f) {
                // Scaling is incremental: currentScale goes linearly from 1 to scale, and only its
                // ratio to the scale reached on the previous frame is applied, around the current
                // center. Example: scale 2 at fraction 0.5 gives 1.5, so after 1.25 on the
                // previous frame the bounds grow by 1.2. Afterwards the neighbors are re-chained
                // and the view is redrawn.
                val width = itemNode.getBoundsWidth() * targetScale
                val height = itemNode.getBoundsHeight() * targetScale

                val centerX = itemNode.bounds.centerX()
                val centerY = itemNode.bounds.centerY()

                itemNode.bounds.set(
                    centerX - width / 2, centerY - height / 2, centerX + width / 2,
                    centerY + height / 2
                )
                itemNode.onRectChanged(itemNode.bounds)
            }
            lastScale = currentScale
            itemNode.chainUpward()
            itemNode.chainDownward()

            view.invalidate()
        }
        // Starting the animator sends each frame through onAnimationUpdate; a new touch ends it
        // early through onTouchEvent.
        valueAnimator.start()
    }

    /**
     * Callbacks for the start and end of clip mode, raised from onTouchEvent on ACTION_UP.
     */
    interface DragListener {

        fun onDragStart()

        fun onDragEnd()
    }
}
