/*
 * Draws a circular progress ring: a full track circle, an arc whose sweep is the progress's share
 * of progressRange, and an optional centred percentage label. init reads XML attributes.
 * setProgress clamps the value, rebuilds the arc path and redraws. onSizeChanged sets the square
 * arcBounds that updatePath and onDraw both read, so the path only has a size after the first
 * layout. Stateful color lists are resolved again in drawableStateChanged.
 */
package com.ralbenex.longpictures.fragment.save

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Range
import android.view.View
import androidx.annotation.ColorInt
import com.ralbenex.longpictures.R
import kotlin.math.min
import kotlin.math.roundToInt

class CircleProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    var progressRange: Range<Int> = Range.create(0, 100)
    private var progress = 50

    /**
     * Clamps into progressRange first, so with 0..100 a value of 150 becomes 100, and it rebuilds
     * and redraws only when the clamped value differs.
     */
    fun setProgress(value: Int) {
        val v = progressRange.clamp(value)
        if (null == v || v != progress) {
            progress = v ?: value
            updatePath()
            invalidate()
        }
    }

    var strokeWidth = 50f
    var startAngle = 0f
    var direction = Path.Direction.CW

    var trackColor = Color.GRAY
    var progressColor = Color.RED

    var textColor = Color.BLACK
    var textSize = 50f

    var showText = true

    /**
     * Maps progress linearly onto 360 degrees: 25 in 0..100 gives 90, negated to -90 for CCW, and
     * a range of size zero or less gives 0.
     */
    private val sweepAngle: Float
        get() {
            val size = rangeSize(progressRange)
            if (size <= 0) return 0f
            val a = ((progress.toFloat() - progressRange.lower) / size * 360f)
            return if (direction == Path.Direction.CW) a else -a
        }

    /**
     * Integer division truncates, so progress 33 in 0..200 shows 16%.
     */
    private val progressText: String
        get() {
            val v = ((progress - progressRange.lower) * 100 / rangeSize(progressRange))
            return "$v%"
        }

    private val progressPath by lazy {
        Path()
    }

    private val progressPaint: TextPaint by lazy {
        TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    }

    private val arcBounds = RectF()
    private val textBounds = Rect()

    private var trackColors: ColorStateList? = null
    private var progressColors: ColorStateList? = null
    private var textColors: ColorStateList? = null

    /**
     * Uses only the list's default color, and per-state colors are applied later in
     * drawableStateChanged.
     */
    @ColorInt
    fun resolveColor(list: ColorStateList?, @ColorInt defaultColor: Int): Int {
        list ?: return defaultColor
        return list.defaultColor
    }

    fun rangeSize(range: Range<Int>): Int {
        return range.upper - range.lower
    }

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.CircleProgressBar)
            progress = a.getInt(R.styleable.CircleProgressBar_cpb_progress, progress)

            val lower = a.getInt(R.styleable.CircleProgressBar_cpb_min, progressRange.lower)
            val upper = a.getInt(R.styleable.CircleProgressBar_cpb_max, progressRange.upper)
            if (progressRange.lower != lower || progressRange.upper != upper) {
                progressRange = Range.create(lower, upper)
            }
            // Clamped again because progress was read before the range attributes.
            progress = progressRange.clamp(progress)

            trackColors = a.getColorStateList(R.styleable.CircleProgressBar_cpb_progressBackgroundColor)
            progressColors = a.getColorStateList(R.styleable.CircleProgressBar_cpb_progressColor)
            strokeWidth = a.getDimension(R.styleable.CircleProgressBar_cpb_progressStrokeWidth, strokeWidth)

            // Subtracting 90 puts the attribute's zero at the top, since Canvas arcs measure 0
            // degrees from three o'clock; without attributes startAngle stays 0.
            startAngle = a.getInt(R.styleable.CircleProgressBar_cpb_startAngle, startAngle.roundToInt()) - 90f

            // An attribute value of 0 means clockwise, and any other value means
            // counter-clockwise.
            direction =
                if (a.getInt(R.styleable.CircleProgressBar_cpb_direction, 0) == 0) Path.Direction.CW else Path.Direction.CCW

            textColors = a.getColorStateList(R.styleable.CircleProgressBar_cpb_textColor)
            textSize = a.getDimension(R.styleable.CircleProgressBar_cpb_textSize, textSize)

            showText = a.getBoolean(R.styleable.CircleProgressBar_cpb_showText, showText)

            a.recycle()

            trackColor = resolveColor(trackColors, trackColor)
            progressColor = resolveColor(progressColors, progressColor)
            textColor = resolveColor(textColors, textColor)
        }

    }

    fun updatePath() {
        progressPath.reset()
        progressPath.addArc(arcBounds, startAngle, sweepAngle)
    }

    /**
     * Only stateful lists are consulted, and the view redraws only when one of the three colors
     * actually changed.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        var invalidate = false
        trackColors?.let {
            if (it.isStateful) {
                val n = it.getColorForState(drawableState, trackColor)
                if (n != trackColor) invalidate = true
                trackColor = n
            }
        }
        progressColors?.let {
            if (it.isStateful) {
                val n = it.getColorForState(drawableState, progressColor)
                if (n != progressColor) invalidate = true
                progressColor = n
            }
        }
        textColors?.let {
            if (it.isStateful) {
                val n = it.getColorForState(drawableState, textColor)
                if (n != textColor) invalidate = true
                textColor = n
            }
        }
        if (invalidate) invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showText) {
            val text = progressText
            progressPaint.color = textColor
            progressPaint.textSize = textSize
            progressPaint.style = Paint.Style.FILL

            progressPaint.getTextBounds(text, 0, text.length, textBounds)
            // Subtracting the bounds' left and top offsets centres the glyph box itself on the
            // ring's centre, not the text origin.
            val x: Float = arcBounds.centerX() - textBounds.left - textBounds.width() / 2
            val y = arcBounds.centerY() - textBounds.top - textBounds.height() / 2

            canvas.drawText(text, x, y, progressPaint)
        }

        // The ring is drawn after the text: the track as a full circle, then the progress path
        // stroked over it.
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = strokeWidth

        progressPaint.color = trackColor
        canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2, progressPaint)

        progressPaint.color = progressColor
        canvas.drawPath(progressPath, progressPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Insets by padding plus half the stroke so the stroke stays inside the view, then shrinks
        // to a centred square. A 300x200 view with no padding and stroke 50 gives 25,25,275,175,
        // centre 150,100 and half-size 75, so the final bounds are 75,25,225,175.
        val strokeHalf = strokeWidth / 2
        val left = paddingLeft + strokeHalf
        val top = paddingTop + strokeHalf
        val right = width - paddingRight - strokeHalf
        val bottom = height - paddingBottom - strokeHalf
        arcBounds.set(left, top, right, bottom)
        val cx = arcBounds.centerX()
        val cy = arcBounds.centerY()

        val size = min(arcBounds.width(), arcBounds.height()) / 2
        val l = cx - size
        val t = cy - size
        val r = cx + size
        val b = cy + size
        arcBounds.set(l, t, r, b)

        // The arc depends on these bounds, so the path is rebuilt on every size change.
        updatePath()
    }
}
