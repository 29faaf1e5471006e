package app.core

import android.graphics.Canvas

/**
 * Reusable Canvas objects. Callers set their own bitmap after obtain; release detaches it.
 */
object CanvasPool {
    private val pool = ArrayList<Canvas>()

    @JvmStatic
    fun obtain(): Canvas = synchronized(pool) { pool.removeLastOrNull() } ?: Canvas()

    @JvmStatic
    fun release(canvas: Canvas) {
        canvas.setBitmap(null)
        synchronized(pool) { pool.add(canvas) }
    }
}
