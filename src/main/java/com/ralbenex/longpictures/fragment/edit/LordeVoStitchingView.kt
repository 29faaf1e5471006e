/*
 * Holds a vertical chain of stitch items and lays them out, draws them and routes touches to them:
 * a text tip at the top, one image item per picture, and a text tip at the bottom. setImages
 * builds the chain off the main thread and swaps it into itemNodes on Main. initNode then sizes
 * each item and stacks it under its next neighbour, links the chain and fits the first item
 * through the clip module. onDraw walks the chain through previous links, starting or cancelling
 * image loads and drawing contents and overlays. Each touch gesture is owned by one handler,
 * chosen on ACTION_DOWN.
 */
package com.ralbenex.longpictures.fragment.edit

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.stitch.ClipStitchItem
import app.stitch.ImageSlice
import app.stitch.TextStitchItem
import app.stitch.touch.MoveScaleModule
import app.stitch.touch.StitchTouchHandler
import app.stitch.touch.TouchHandler
import com.ralbenex.longpictures.R
import com.bumptech.glide.Glide
import logging.DebugLog
import util.DensityUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import info.ImageInfo
import drawable.ArrowDrawable
import kotlin.math.roundToInt

class LordeVoStitchingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        const val BASE_INDEX = 0
    }

    /**
     * Keeps the items in chain order, first to last. It is read on the UI thread, so background
     * builders fill a local list and replace this one only on Main.
     */
    val itemNodes: MutableList<ClipStitchItem> by lazy { mutableListOf() }

    /**
     * 触摸事件
     */
    private val moveScaleModule by lazy { MoveScaleModule(this) }

    private val clipModule by lazy { StitchTouchHandler(this) }

    /**
     * Turning touch off also hides every item and redraws, and onDraw skips the drag hints and
     * clip handle while this is false.
     */
    var enableTouch = true
        set(value) {
            itemNodes.forEach { it.visible = value }
            field = value
            invalidate()
        }

    /**
     * 判断是否处于裁切状态
     */
    var clipping = false

    /**
     * Remembered so that items built later by setImages get the same clip setting as the ones
     * updateClipType already changed.
     */
    private var clipEnabled = false

    /**
     * The handler that owns the current gesture, from ACTION_DOWN until ACTION_UP or
     * ACTION_CANCEL; null between gestures.
     */
    private var activeTouchListener: TouchHandler? = null

    /**
     * Spans from the top of the first item to the bottom of the last item once updateItemRange
     * runs; updateDrawRange instead fills it from the first item's zoomAt result.
     */
    val drawRange = RectF()
    /**
     * Same as drawRange minus the first and last items' heights, so it covers only the items
     * between the two ends.
     */
    val itemRange = RectF()
    /**
     * Reference box for the over-scroll hints in onDraw, anchored at the origin.
     */
    val showCenteredRectF = RectF()

    val path by lazy { Path() }

    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            // Rounds one scaled pixel to a whole pixel, e.g. a scaledDensity of 2.75 gives 3.25,
            // truncated to 3.
            strokeWidth = (1f * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt().toFloat()
        }
    }

    val radius by lazy { DensityUtil.dp2px(11f).toFloat() }
    /**
     * Each array holds four x,y radius pairs, and a zero pair leaves that corner square.
     */
    val leftRadii: FloatArray by lazy { floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f) }
    val topRadii: FloatArray by lazy { floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius) }
    val rightRadii: FloatArray by lazy { floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius) }
    val bottomRadii: FloatArray by lazy { floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f) }

    val buttonColor by lazy { Color.parseColor("#CCB25EFF") }

    val penDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.ic_pen)?.apply { setBounds(0, 0, DensityUtil.dp2px(16f), DensityUtil.dp2px(16f)) } }
    val hookDrawable by lazy { ContextCompat.getDrawable(context, R.mipmap.ic_white_submit)?.apply { setBounds(0, 0, DensityUtil.dp2px(15f), DensityUtil.dp2px(11f)); colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN); } }
    val textHeight by lazy { DensityUtil.dp2px(30f) }
    /**
     * Dash pattern of 10dp drawn and 4dp skipped, starting at phase zero.
     */
    val effects: PathEffect by lazy { DashPathEffect(floatArrayOf(DensityUtil.dp2px(10f).toFloat(), DensityUtil.dp2px(4f).toFloat()), 0f) }

    /**
     * Passes straight through to the clip module, which keeps the only copy of the listener.
     */
    var onClipModuleListener: StitchTouchHandler.DragListener?
        get() = clipModule.listener
        set(value) {
            clipModule.listener = value
        }

    fun getFirstItem(): ClipStitchItem? = itemNodes.firstOrNull()

    fun getLastItem(): ClipStitchItem? = itemNodes.lastOrNull()

    /**
     * Does nothing without items. Otherwise the splicing pass runs on the Default dispatcher, and
     * afterwards the first item is shifted up by drawRange.top and a redraw is posted, since this
     * may resume off the UI thread.
     */
    suspend fun automaticSplicing() {
        val firstItem = getFirstItem()
        if (firstItem == null) {
            return
        }

        // 取消向上传递，不再移动已关闭的视图
        withContext(Dispatchers.Default) {
            app.lordevo.stitch.automaticSplicing(firstItem, this)
        }

        getFirstItem()?.translate(0f, -drawRange.top)
        postInvalidate()

    }

    /**
     * Only items whose size is still unknown load it here. A failed load leaves that item unplaced
     * but keeps it in the list.
     */
    suspend fun initNode() {
        // Works on a copy of the list, swapped back on Main. The items themselves are shared with
        // the UI thread, which may draw them while the IO pass sets their size and bounds.
        val itemNodes = mutableListOf<ClipStitchItem>().apply {
            addAll(this@LordeVoStitchingView.itemNodes)
        }
        withContext(Dispatchers.IO) {
            itemNodes.forEach {
                var failed = false
                try {

                    if (it.isSizeUnknown()) {
                        it.setViewSize(this@LordeVoStitchingView.width, this@LordeVoStitchingView.height)
                        it.loadImageSize()
                    }
                } catch (e: Exception) {
                    failed = true
                }
                // Only items with a known size and empty bounds are placed. Items with bounds
                // already set keep them.
                if (!failed &&
                    !it.isSizeUnknown() && it.bounds.isEmpty
                ) {
                    if (!it.isSizeUnknown()) {
                        // An item is placed directly under its next neighbour. With no neighbour,
                        // as for the top tip, it is skipped.
                        val previousBounds = it.next?.bounds ?: return@forEach
                        val w = previousBounds.width()
                        // Height follows the image aspect ratio at the neighbour's width, e.g.
                        // width 1080 and an image of 1000x2000 give 2160, so a neighbour ending at
                        // 500 yields bounds 0,500,1080,2660.
                        val h = w * it.imageSize.y / it.imageSize.x
                        it.bounds.set(0f, previousBounds.bottom, w, previousBounds.bottom + h)
                        it.onRectChanged(it.bounds)
                    }
                }
            }
        }


        // The list swap, linking and fitting all run on Main, so that onDraw and touch handling
        // see a consistent chain.
        withContext(Dispatchers.Main) {
            this@LordeVoStitchingView.itemNodes.clear()
            this@LordeVoStitchingView.itemNodes.addAll(itemNodes)
            getFirstItem()?.apply {
                chainUpward()
                chainDownward()
            }
            getFirstItem()?.let {
                this@LordeVoStitchingView.fitClip(
                    it,
                    true
                )
            }

            invalidate()
        }

    }

    /**
     * Skipped until the view has been measured, because the zoom pivot is the view centre. A null
     * range from zoomAt leaves drawRange and the item position unchanged.
     */
    fun updateDrawRange() {
        if (this@LordeVoStitchingView.width == 0 || this@LordeVoStitchingView.height == 0) {
            return
        }
        val firstItem = getFirstItem() ?: return

        val range = firstItem.zoomAt(1f, this@LordeVoStitchingView.width / 2f, this@LordeVoStitchingView.height / 2f)
        if (range != null) {
            drawRange.set(range)
            // Shifts the chain up so that the top of drawRange lines up with the view top.
            getFirstItem()?.translate(0f, -drawRange.top)
        }
    }

    /**
     * Returns false and changes nothing while clipping is in progress. Items whose clip is active
     * keep their clipType, and any exception during the loop is swallowed, but the call still
     * reports true.
     */
    fun updateClipType(enable: Boolean): Boolean {
        if (clipping) {
            return false
        }

        clipEnabled = enable
        try {
            itemNodes.forEach {
                if (it.isClipActive()) {
                    return@forEach
                }
                it.clipType = if (enable) 1 else 0
            }
        } catch (e: Exception) {
        }
        invalidate()
        return true
    }


    fun fitClip(
        itemNode: ClipStitchItem,
        fitNext: Boolean
    ) {
        // A saved size of zero or less falls back to the view width as the target size.
        if (clipModule.savedSize <= 0) {
            clipModule.animateNodeToCenter(itemNode, this@LordeVoStitchingView.width.toFloat(), fitNext)
        } else {
            clipModule.animateNodeToCenter(itemNode, clipModule.savedSize, fitNext)
        }
    }

    /**
     * An empty list leaves the current chain untouched.
     */
    suspend fun setImages(images: MutableList<ImageInfo>) {
        if (images.isEmpty()) {
            return
        }

        val itemNodes = mutableListOf<ClipStitchItem>()
        withContext(Dispatchers.IO) {
            // The top tip is the starting node. Each image node is created with the previous node
            // as its neighbour, and the previous node's previous link is set to the new node.
            var topNode: ClipStitchItem = TextStitchItem(this@LordeVoStitchingView, context.getString(R.string.label_top_clip_tip)).apply {
                setViewSize(this@LordeVoStitchingView.width, this@LordeVoStitchingView.height)
                setClipEnabled(this@LordeVoStitchingView.clipEnabled)
                itemNodes.add(this)
            }

            images.forEach {
                try {
                    // An image whose size fails to load is logged and left out, and the chain
                    // continues from the last node that succeeded.
                    topNode = ClipStitchItem(this@LordeVoStitchingView, it, null, topNode).apply {
                        loadImageSize()
                        itemNodes.add(this)
                        setViewSize(this@LordeVoStitchingView.width, this@LordeVoStitchingView.height)
                        setClipEnabled(this@LordeVoStitchingView.clipEnabled)
                        // This runs inside apply, before topNode is reassigned, so it still links
                        // the older node to the new one.
                        topNode.previous = this
                    }
                } catch (e: Exception) {
                    DebugLog.log("test_", e)
                }
            }

            // The bottom tip is linked in both directions and gets the view size, but no clip
            // setting.
            TextStitchItem(this@LordeVoStitchingView, context.getString(R.string.label_bottom_clip_tip)).apply {
                topNode.previous = this
                next = topNode
                setViewSize(this@LordeVoStitchingView.width, this@LordeVoStitchingView.height)
                itemNodes.add(this)
            }
        }


        withContext(Dispatchers.Main) {
            this@LordeVoStitchingView.itemNodes.clear()
            this@LordeVoStitchingView.itemNodes.addAll(itemNodes)
            // On Main, so onDraw never sees the bounds half moved.
            updateDrawRange()
            invalidate()
        }
    }

    /**
     * Pauses the clip module's animator rather than cancelling it, and only when it is running.
     */
    fun stopAnimation() {
        clipModule.getAnimator().run {
            if (isRunning) {
                pause()
            }
        }
    }

    /**
     * Needs both a first and a last item. With a single item, both ends subtract the same item's
     * height.
     */
    fun updateItemRange() {
        val firstItem = getFirstItem() ?: return
        val lastItem = getLastItem() ?: return
        drawRange.set(firstItem.bounds.left, firstItem.bounds.top, firstItem.bounds.right, lastItem.bounds.bottom)
        itemRange.set(drawRange)
        itemRange.top += firstItem.getBoundsHeight()
        itemRange.bottom -= lastItem.getBoundsHeight()

        // Content shorter than the view gets a box of the content size, e.g. a range 1080 wide and
        // 800 high in a 1920-high view gives 0,0,1080,800. Otherwise the box is the view size.
        if (drawRange.height() < height) {
            showCenteredRectF.set(0f, 0f, drawRange.width(), drawRange.height())
        } else {
            showCenteredRectF.set(0f, 0f, width.toFloat(), height.toFloat())
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.clipRect(0, 0, width, height)

        // Holds the last on-screen item whose overlay has not yet been drawn.
        var pre: ClipStitchItem? = null
        val firstItem = this.getFirstItem()
        if (firstItem != null) {
            val paint = this.paint
            var chainElement: ClipStitchItem? = firstItem

            // Walks the linked chain down through previous, not itemNodes, from the first item.
            // Images within the 2f band start loading once (guarded by attached) when their size
            // is known; images outside it have their load cancelled.
            while (chainElement != null) {
                if (chainElement.intersectsBand(2f)) {
                    if (chainElement.isSizeUnknown().not() && chainElement.attached.not()) {
                        chainElement.attached = true
                        val requestManager = Glide.with(chainElement.view.context)
                        chainElement
                            .buildRequest(requestManager, chainElement.source)
                            .into(chainElement)
                    }
                } else {
                    chainElement.cancelLoad()
                }
                // An overlay is drawn after the next item's content so that it lands on top of it.
                // An off-screen item or the end of the chain flushes the pending overlay.
                if (chainElement.isOnScreen()) {
                    chainElement.drawContent(canvas, paint)

                    pre?.drawOverlay(canvas, paint)
                    pre = chainElement
                } else {
                    pre?.drawOverlay(canvas, paint)
                    pre = null
                }

                chainElement = chainElement.previous
            }
            pre?.drawOverlay(canvas, paint)
        }



        if (enableTouch) {
            val paint = this.paint

            // 越界拖动时，在顶部或底部绘制椭圆提示
            if (moveScaleModule.isDragging) {
                val first = getFirstItem()
                val last = getLastItem()
                if (first != null && last != null) {
                    val showRect = showCenteredRectF
                    // The top hint shows when the first item has been dragged below the box top,
                    // and the bottom hint shows only when the top case does not apply.
                    if (first.bounds.top > showRect.top) {
                        moveScaleModule.hintPath.reset()
                        // The oval shrinks and fades as the over-scroll ratio grows, e.g. a ratio
                        // of 0.5 gives a scale of 0.5, an alpha of 102 and an oval half as wide as
                        // 0.8 of the view width.
                        val scale = 1 - moveScaleModule.overScrollRatio(first.bounds.top - showRect.top)
                        val alpha = (255 * scale * 0.8f).roundToInt()
                        val ovalWidth = width * 0.8f * scale
                        val ovalHeight = first.getBoundsHeight() * 0.2f * scale
                        val centerX = width / 2f
                        val centerY = first.getBoundsHeight() * 0.5f
                        moveScaleModule.hintPath.addOval(
                            centerX - ovalWidth / 2f,
                            centerY - ovalHeight / 2f,
                            centerX + ovalWidth / 2f,
                            centerY + ovalHeight / 2f,
                            Path.Direction.CCW
                        )
                        paint.style = Paint.Style.FILL
                        paint.alpha = alpha
                        canvas.drawPath(moveScaleModule.hintPath, paint)
                        // Alpha goes back to full because the same paint is shared with the item
                        // drawing.
                        paint.alpha = 255
                    } else if (last.bounds.bottom < showRect.bottom) {
                        moveScaleModule.hintPath.reset()
                        val scale = 1 - moveScaleModule.overScrollRatio(showRect.bottom - last.bounds.bottom)
                        val alpha = (255 * scale * 0.8f).roundToInt()
                        val ovalWidth = width * 0.8f * scale
                        val ovalHeight = last.getBoundsHeight() * 0.2f * scale
                        val centerX = width / 2f
                        // Centred in a band the height of the last item, measured up from the view
                        // bottom, mirroring the top hint.
                        val centerY = height - last.getBoundsHeight() * 0.5f
                        moveScaleModule.hintPath.addOval(
                            centerX - ovalWidth / 2f,
                            centerY - ovalHeight / 2f,
                            centerX + ovalWidth / 2f,
                            centerY + ovalHeight / 2f,
                            Path.Direction.CCW
                        )
                        paint.style = Paint.Style.FILL
                        paint.alpha = alpha
                        canvas.drawPath(moveScaleModule.hintPath, paint)
                        paint.alpha = 255
                    }
                }
            }

            val node = clipModule.activeNode
            // The handle is drawn only for a visible active node and a set handle type, where -1
            // means none.
            if (node != null && clipModule.handleType != -1 && !node.hidden) {
                clipModule.handleDrawable.draw(canvas)
                // Handle type 4 gets a second copy mirrored about the node's top edge.
                if (clipModule.handleType == 4) {
                    // 以节点顶部为轴上下镜像再绘制一次
                    canvas.save()
                    canvas.scale(1f, -1f, 0f, node.bounds.top)
                    clipModule.handleDrawable.draw(canvas)
                    canvas.restore()
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        try {
            // New sizes reach every item before the draw range is recomputed. An exception stops
            // the loop for the remaining items, but updateDrawRange still runs.
            itemNodes.forEach {
                it.setViewSize(w, h)
            }

        } catch (e: Exception) {
        }
        updateDrawRange()

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)

        // Captured so that the handler which owns the gesture still receives the final event after
        // the field is cleared.
        val currentListener = activeTouchListener
        return if (currentListener == null) {
            // Without an owner, only ACTION_DOWN starts a gesture, and other events return false.
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                moveScaleModule.isAutoScroll = false
                DebugLog.log("test_", moveScaleModule.isAutoScroll)
                // The clip module gets the first chance at the gesture, and only when touch is
                // enabled. If it declines, the move and scale module takes the down event and the
                // rest of the gesture.
                if (enableTouch && clipModule.onTouchEvent(event)) {
                    activeTouchListener = clipModule
                } else {
                    moveScaleModule.onTouchEvent(event)
                    activeTouchListener = moveScaleModule
                }
            }
            activeTouchListener != null
        } else {
            // The listener is cleared before dispatch, but the captured currentListener still
            // receives the ACTION_UP or ACTION_CANCEL.
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                activeTouchListener = null
            }
            currentListener.onTouchEvent(event)
        }
    }

    /**
     * Accepting ArrowDrawable instances lets their invalidation and scheduling callbacks act on
     * this view.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        return super.verifyDrawable(who) || who is ArrowDrawable
    }
}
