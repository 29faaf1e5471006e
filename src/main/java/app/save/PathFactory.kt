/*
 * Function object that returns a new, empty Path on every call.
 */
package app.save

import android.graphics.Path

object PathFactory : () -> Path {
    override fun invoke(): Path {
        return Path()
    }
}
