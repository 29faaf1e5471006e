package view.background

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader

/**
 * The fill of one paint: a solid colour, or a two-stop linear gradient from (startX, startY) to
 * (endX, endY). The colours follow the drawable state through the colour lists when they are set.
 */
class ShadowShape {
  interface Callback {
    fun onShapeChanged(shape: ShadowShape)
  }

  var callback: Callback? = null
  var startColors: ColorStateList? = null
  var endColors: ColorStateList? = null
  var startX: Float = 0f
  var startY: Float = 0f
  var endX: Float = 0f
  var endY: Float = 0f
  var shaderValid: Boolean = false
  private var startColor: Int = Color.TRANSPARENT
  private var endColor: Int = Color.TRANSPARENT
  private var shader: Shader? = null

  fun setColor(color: Int) {
    setColors(color, color)
  }

  fun setColors(start: Int, end: Int) {
    startColor = start
    endColor = end
    shaderValid = false
    update(true)
  }

  /**
   * Rebuilds the gradient when it is out of date; with notify the callback re-applies the shape.
   */
  fun update(notify: Boolean) {
    if (!shaderValid) {
      shader = if (startColor == endColor) null
      else LinearGradient(startX, startY, endX, endY, startColor, endColor, Shader.TileMode.CLAMP)
      shaderValid = true
    }
    if (notify) {
      callback?.onShapeChanged(this)
    }
  }

  fun applyTo(paint: Paint) {
    update(false)
    paint.shader = shader
    paint.color = if (shader == null) startColor else Color.BLACK
  }

  fun onStateChange(state: IntArray): Boolean {
    val start = startColors?.getColorForState(state, startColor) ?: startColor
    val end = endColors?.getColorForState(state, endColor) ?: endColor
    if (start == startColor && end == endColor) {
      return false
    }
    setColors(start, end)
    return true
  }
}
