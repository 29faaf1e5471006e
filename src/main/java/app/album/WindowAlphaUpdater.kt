/*
 * Animator listener that sets the window alpha from the animated value on each frame.
 */
package app.album

import android.animation.ValueAnimator
import android.app.Activity
import android.view.WindowManager

class WindowAlphaUpdater(
    val attributes: WindowManager.LayoutParams,
    val activity: Activity
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast needs a float animator, such as one from ValueAnimator.ofFloat.
        attributes.alpha = animation.animatedValue as Float
        // apply the window attributes
        activity.window.attributes = attributes
    }
}
