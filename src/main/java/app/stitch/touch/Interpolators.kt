/*
 * Holds one shared linear TimeInterpolator, whose output equals its input.
 */
package app.stitch.touch

import android.animation.TimeInterpolator
import android.view.animation.LinearInterpolator

object Interpolators {
    val linear: TimeInterpolator = LinearInterpolator()
}
