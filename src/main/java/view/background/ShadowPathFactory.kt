/*
 * Returns a new, empty Path on every call to create.
 */
package view.background

import android.graphics.Path

object ShadowPathFactory {
  fun create(): Path = Path()
}
