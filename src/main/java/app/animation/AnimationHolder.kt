package app.animation

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import me.yokeyword.fragmentation.anim.FragmentAnimator

/**
 * Enter and exit animations loaded from a FragmentAnimator; null when it gives no resource.
 */
class AnimationHolder(context: Context, animator: FragmentAnimator?) {

    val enterAnimation: Animation? = animator?.enter?.takeIf { it != 0 }?.let { AnimationUtils.loadAnimation(context, it) }

    val exitAnimation: Animation? = animator?.exit?.takeIf { it != 0 }?.let { AnimationUtils.loadAnimation(context, it) }
}
