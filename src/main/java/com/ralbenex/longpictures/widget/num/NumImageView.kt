/*
 * Draws an optional number badge over an image: a tinted overlay fills the whole view, then a
 * circle with centred number text sits in one corner or the centre. Size changes and padding
 * changes reset circleBounds to the padded area. layoutCircle then shrinks that area to the
 * circle's square, moves it to a corner, rebuilds circlePath and calls fitText. fitText reduces
 * the text size until the text fits inside the circle. onDraw uses the bounds, path and paint size
 * left by these steps, so they must have run before the badge can draw correctly.
 */
package com.ralbenex.longpictures.widget.num

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import com.ralbenex.longpictures.R.styleable as Styleable
import util.DensityUtil
import kotlin.math.abs
import kotlin.math.roundToInt

class NumImageView constructor(
    context: Context, attrs: AttributeSet?
) : AppCompatImageView(context, attrs, 0) {

    /**
     * text color
     */
    @ColorInt
    var textColor = Color.BLACK

    /**
     * background circle color
     */
    @ColorInt
    var circleColor = Color.WHITE

    /**
     * Redraws only when the value actually changes.
     */
    var showNum = false
        set(value) {
            if (value != field) {
                field = value
                invalidate()
            }
        }

    private val textBounds = Rect()
    private val circleBounds = Rect()
    private val circlePath = Path()

    /**
     * Changing the number refreshes the drawn string and refits its size against the current
     * circle before redrawing.
     */
    var numValues = 100
        set(value) {
            if (value != field) {
                field = value
                numText = value.toString()
                fitText()
                invalidate()
            }
        }

    private var numText = numValues.toString()

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private var textSize = textPaint.textSize

    private var useXfermode = true

    private var autoShrink = true

    private val mode by lazy { PorterDuffXfermode(PorterDuff.Mode.DST_OUT) }

    /**
     * Each call starts from the textSize field, not the paint's current size, so a shrink done for
     * a long number is undone when a shorter one fits. Every pass centres the text bounds on the
     * circle and lowers the size by one pixel. The loop stops when the text fits, when the size
     * reaches zero, or after a single pass if autoShrink is false.
     */
    private fun fitText() {
        var newTextSize = textSize
        do {
            textPaint.textSize = newTextSize
            textPaint.getTextBounds(numText, 0, numText.length, textBounds)
            val x = circleBounds.centerX()
            val y = circleBounds.centerY()
            textBounds.offsetTo(x - textBounds.width() / 2, y - textBounds.height() / 2)
            newTextSize -= 1
        } while (!circleBounds.contains(textBounds) && newTextSize > 0 && autoShrink)
    }

    /**
     * positive: maximum circle size in dp; otherwise: fraction of the available size
     */
    var circleSizeRatio = -1f

    /**
     * Takes the smaller side of the padded area as the diameter. A positive ratio caps it at that
     * many dp; zero or a negative ratio scales it. For example, a 200×120 area with ratio -0.5
     * gives a 60-pixel circle, centred first. Position values 0 to 3 then move it to a corner,
     * shifted inward by offset; any other value keeps it centred.
     */
    private fun layoutCircle() {
        var width = circleBounds.width()
        val height = circleBounds.height()
        if (width > height) width = height
        if (circleSizeRatio > 0f)
            DensityUtil.dpToPx(circleSizeRatio).let {
                if (width > it) width = it
            }
        else
            width = (abs(circleSizeRatio) * width).roundToInt()

        val x = circleBounds.centerX() - width / 2
        val y = circleBounds.centerY() - width / 2
        circleBounds.set(x, y, x + width, y + width)
        // 0: top start, 1: top end, 2: bottom start, 3: bottom end
        when (position) {
            0 -> {
                circleBounds.offsetTo(paddingStart + offset.x, paddingTop + offset.y)
            }

            1 -> {
                circleBounds.offsetTo(
                    this.width - paddingEnd - circleBounds.width() - offset.x,
                    paddingTop + offset.y
                )
            }

            2 -> {
                circleBounds.offsetTo(
                    paddingStart + offset.x,
                    this.height - paddingBottom - circleBounds.height() - offset.y
                )
            }

            3 -> {
                circleBounds.offsetTo(
                    this.width - paddingEnd - circleBounds.width() - offset.x,
                    this.height - paddingBottom - circleBounds.height() - offset.y
                )
            }
        }
        // The path is rebuilt from the final square so onDraw fills exactly the laid-out circle.
        circlePath.reset()
        circlePath.addArc(
            circleBounds.left.toFloat(),
            circleBounds.top.toFloat(),
            circleBounds.right.toFloat(),
            circleBounds.bottom.toFloat(),
            0f,
            360f
        )
        fitText()
    }

    @ColorInt
    private var backgroundColor = Color.parseColor("#8AB25EFF")

    private val offset = Point()
    private var position: Int = 0

    /**
     * textSize is read before numValues so that a fit triggered by the setter uses it.
     */
    init {
        attrs?.apply {
            val typedArray = context.obtainStyledAttributes(attrs, Styleable.NumImageView)
            textColor = typedArray.getColor(Styleable.NumImageView_niv_textColor, textColor)
            circleColor = typedArray.getColor(Styleable.NumImageView_niv_circleColor, circleColor)
            textSize =
                typedArray.getDimension(Styleable.NumImageView_niv_textSize, textPaint.textSize)
            useXfermode = typedArray.getBoolean(Styleable.NumImageView_niv_useXfermode, useXfermode)
            autoShrink = typedArray.getBoolean(Styleable.NumImageView_niv_autoShrink, autoShrink)
            numValues = typedArray.getInt(Styleable.NumImageView_niv_number, numValues)
            circleSizeRatio = typedArray.getFloat(Styleable.NumImageView_niv_circleSizeRatio, circleSizeRatio)
            typedArray.apply {
                backgroundColor =
                    getColor(Styleable.NumImageView_niv_dimColor, backgroundColor)
            }
            typedArray.apply {
                showNum =
                    getBoolean(Styleable.NumImageView_niv_showNum, showNum)
            }
            typedArray.apply {
                position = getInt(Styleable.NumImageView_niv_position, 0)
            }
            typedArray.apply {
                val dX = getDimension(Styleable.NumImageView_niv_offsetX, 0f).roundToInt()
                val dY = getDimension(Styleable.NumImageView_niv_offsetY, 0f).roundToInt()
                offset.set(dX, dY)
            }
            typedArray.recycle()
        }
    }

    /**
     * The overlay covers the image drawn by super, and the badge is drawn on top of it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!showNum) return
        canvas.drawColor(backgroundColor)
        // Inside an isolated layer, DST_OUT with full alpha erases the circle's pixels wherever
        // glyphs fall. The number then shows as a cut-out through which the overlay and image
        // appear, and the overlay outside the layer is left untouched.
        if (useXfermode) {
            val save = canvas.saveLayer(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                textPaint
            )
            textPaint.color = circleColor
            canvas.drawPath(circlePath, textPaint)
            textPaint.xfermode = mode
            textPaint.alpha = 255
            // The x argument is the circle's centre, so centre alignment centres the text
            // horizontally. Subtracting half of top plus bottom centres the font box vertically:
            // with top -40 and bottom 10, the baseline lands 15 pixels below centre.
            textPaint.textAlign = Paint.Align.CENTER
            val fontMetrics = textPaint.fontMetrics
            val top = fontMetrics.top
            val bottom = fontMetrics.bottom
            canvas.drawText(
                numText,
                circleBounds.centerX().toFloat(),
                circleBounds.centerY() - top / 2 - bottom / 2,
                textPaint
            )
            // Clears the transfer mode so that later drawing with this shared paint draws
            // normally.
            textPaint.xfermode = null
            canvas.restoreToCount(save)
        } else {
            textPaint.color = circleColor
            canvas.drawPath(circlePath, textPaint)
            textPaint.color = textColor
            textPaint.textAlign = Paint.Align.CENTER
            val fontMetrics = textPaint.fontMetrics
            val top = fontMetrics.top
            val bottom = fontMetrics.bottom
            canvas.drawText(
                numText,
                circleBounds.centerX().toFloat(),
                circleBounds.centerY() - top / 2 - bottom / 2,
                textPaint
            )
        }
    }

    /**
     * Resets the circle's area to the padded view before each layout, because layoutCircle
     * replaces circleBounds with the smaller circle square.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        circleBounds.set(paddingStart, paddingTop, w - paddingEnd, h - paddingBottom)
        layoutCircle()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        // An empty circleBounds means no size has been laid out yet, so the layout waits for
        // onSizeChanged.
        if (!circleBounds.isEmpty) {
            circleBounds.set(left, top, width - right, height - bottom)
            layoutCircle()
        }
    }

}
