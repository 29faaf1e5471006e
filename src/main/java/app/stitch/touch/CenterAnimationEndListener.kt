/*
 * Clears the handler's per-frame animation callback once its animator ends, so later updates do
 * nothing.
 */
package app.stitch.touch

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class CenterAnimationEndListener(private val handler: StitchTouchHandler) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        handler.animationCallback = null
    }
}
