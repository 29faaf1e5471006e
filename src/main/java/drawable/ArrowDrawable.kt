package drawable

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.animation.LinearInterpolator

/**
 * An arrow, bounds width long (the height is unused), drawn from a handle position and moving
 * along its direction in frames over duration while running. Frames are scheduled through the
 * callback view.
 */
class ArrowDrawable : Drawable(), Runnable {

    var duration = 1000L
    var frames = 20
    var interpolator: TimeInterpolator = LinearInterpolator()
    var running = false
    val style = Style()

    private var frame = 0
    private var x = 0f
    private var y = 0f
    private var size = 0f
    private var angle = 0f
    private val path = Path()

    /**
     * Directions are 0 left, 1 top, 2 right, 3 bottom: the handle's side. Inward arrows point
     * into the item, others out of it.
     */
    fun setDirection(direction: Int, inward: Boolean) {
        angle = direction * 90f + if (inward) 0f else 180f
        invalidateSelf()
    }

    /** Tail of the arrow at (x, y); it travels up to size while animating. */
    fun setPosition(x: Float, y: Float, size: Float) {
        this.x = x
        this.y = y
        this.size = size
        invalidateSelf()
    }

    fun start() {
        unscheduleSelf(this)
        running = true
        frame = 0
        run()
    }

    override fun run() {
        if (!running) return
        frame = (frame + 1) % frames.coerceAtLeast(1)
        invalidateSelf()
        scheduleSelf(this, SystemClock.uptimeMillis() + duration / frames.coerceAtLeast(1))
    }

    override fun draw(canvas: Canvas) {
        val t = interpolator.getInterpolation(frame / frames.coerceAtLeast(1).toFloat())
        val paint = style.paint()
        val length = bounds.width().toFloat()
        val start = style.inset + t * size
        val tip = start + length - style.inset * 2
        paint.alpha = ((1 - t) * 255).toInt()
        canvas.save()
        canvas.translate(x, y)
        canvas.rotate(angle)
        path.reset()
        path.moveTo(start, 0f)
        path.lineTo(tip, 0f)
        path.moveTo(tip - style.headLength, -style.headHeight / 2f)
        path.lineTo(tip, 0f)
        path.lineTo(tip - style.headLength, style.headHeight / 2f)
        if (style.shape != 2) path.close()
        canvas.drawPath(path, paint)
        canvas.restore()
        paint.alpha = 255
    }

    override fun setAlpha(alpha: Int) {
        style.paint().alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        style.paint().colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Shape 2 is an open head, others a closed one. update() applies shape to the paint; draw()
     * reads inset.
     */
    inner class Style {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = android.graphics.Color.parseColor("#B25EFF")
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        var shape = 0
        var inset = 0f
        var headLength = 0f
        var headHeight = 0f

        fun paint(): Paint = paint

        fun setHeadSize(length: Float, height: Float) {
            headLength = length
            headHeight = height
            invalidateSelf()
        }

        fun update() {
            paint.style = if (shape == 2) Paint.Style.STROKE else Paint.Style.FILL_AND_STROKE
            invalidateSelf()
        }
    }
}
