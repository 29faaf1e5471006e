package app.stitch.touch

import android.view.MotionEvent

/**
 * Receives the touch events of one gesture.
 */
interface TouchHandler {
    fun onTouchEvent(event: MotionEvent): Boolean
}
