/*
 * Reads a view's background attributes into a lazily created RoundedShadowDrawable and keeps the
 * shadow and stroke switches in step with it. The constructor applies fill colour, corner radius,
 * shadow, stroke and inset distance in that order. The shadow and stroke values must be stored
 * before their enable calls, which read them. setBounds sizes the drawable and hands it to the
 * optional drawableHolder, and later setters change the drawable directly.
 */
package view.background

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.ralbenex.longpictures.R

class BackgroundHelper(context: Context, attr: AttributeSet?) {
  /**
   * Receives the drawable in setBounds; while null, setBounds only sizes the drawable.
   */
  var drawableHolder: BackgroundDrawableHolder? = null
  /**
   * Starts false, so an attribute value of false leaves the shadow untouched and true applies it.
   */
  private var shadowEnabled: Boolean = false
  var shadowColor: ColorStateList? = null
  var shadowRadius: Float = 0.toFloat()
  var shadowDx: Float = 0.toFloat()
  var shadowDy: Float = 0.toFloat()
  private var strokeEnabled: Boolean = false
  /**
   * Kept even while the stroke is off, when the drawable's own stroke width is 0.
   */
  private var strokeWidth: Float = 0.toFloat()
  /**
   * The drawable is created on first use.
   */
  @get:JvmName("drawable")
  val drawable by lazy { RoundedShadowDrawable() }

  init {
    // Without attributes nothing here runs, and the drawable is only created on its first use.
    attr?.let {
      val a = context.obtainStyledAttributes(it, R.styleable.BackgroundHelper)
      val shape = getDrawable().shadowShape
      val fill =  a.getColorStateList(R.styleable.BackgroundHelper_bh_fillColor)
      shape.startColors = fill
      shape.endColors = fill
      // Without a fill colour the base colour is transparent; a stateful fill uses its default
      // colour here.
      if (fill != null) {
        shape.setColor(fill.defaultColor)
      } else {
        shape.setColor(Color.TRANSPARENT)
      }
      getDrawable().setCornerRadius(a.getDimension(R.styleable.BackgroundHelper_bh_radius, 0f))
      shadowColor = a.getColorStateList(R.styleable.BackgroundHelper_bh_shadowColor)
      shadowRadius = a.getDimension(R.styleable.BackgroundHelper_bh_shadowRadius, shadowRadius)
      // Offsets and the shadow-layer toggle are read only with a shadow colour and a positive
      // radius.
      if (shadowColor != null && shadowRadius > 0f) {
        shadowDx = a.getDimension(R.styleable.BackgroundHelper_bh_shadowDx, shadowDx)
        shadowDy = a.getDimension(R.styleable.BackgroundHelper_bh_shadowDeltaY, shadowDy)
        setShadowEnabled(a.getBoolean(R.styleable.BackgroundHelper_bh_shadowEnabled, true))
      }
      val strokeColor = a.getColorStateList(R.styleable.BackgroundHelper_bh_strokeColor)
      strokeWidth = a.getDimension(R.styleable.BackgroundHelper_bh_strokeWidth, strokeWidth)
      // Both a colour and a positive width are needed; otherwise the stroke stays off and its
      // drawn width stays 0.
      if (strokeColor != null && strokeWidth > 0) {
        val stroke = getDrawable().strokeShape
        stroke.startColors = strokeColor
        stroke.endColors = strokeColor
        stroke.setColor(strokeColor.defaultColor)
        setStrokeEnabled(a.getBoolean(R.styleable.BackgroundHelper_bh_strokeEnabled, true))
      }
      // The distance becomes strokeInset, the gap between stroke and fill, and the paths are
      // rebuilt against the drawable's current bounds, which setBounds later replaces.
      val distance = a.getDimension(R.styleable.BackgroundHelper_bh_distance, 0f)
      getDrawable().run {
        if (strokeInset != distance) {
          strokeInset = distance
          updatePaths(null)
          invalidateSelf()
        }
      }
      // A TypedArray must be recycled after reading and must not be read afterwards.
      a.recycle()
    }

  }

  /**
   * The property's getter is named drawable() on the JVM because its default name, getDrawable,
   * would clash with this method.
   */
  fun getDrawable(): RoundedShadowDrawable {
    return drawable
  }

  fun setBounds(width: Int, height: Int) {
    // Setting bounds triggers onBoundsChange, which rebuilds both paths.
    getDrawable().setBounds(0, 0, width, height)

    // Applies the drawable only when the holder shows a different one, so repeated calls do not
    // reassign it.
    if (drawableHolder?.currentDrawable() != getDrawable()) {
      drawableHolder?.applyDrawable(getDrawable())
    }
  }

  /**
   * Changes only the fill; the shadow layer colour comes from shadowColor.
   */
  fun setShapeColor(color: Int) {
    getDrawable().run {
      shadowShape.setColors(color, color)
    }
  }


  /**
   * Toggles the shadow layer on shadowPaint, coloured from shadowColor.
   */
  fun setShadowEnabled(enabled: Boolean) {
    if (enabled == shadowEnabled) {
      return
    }
    this.shadowEnabled = enabled
    // Enabling without a shadowColor only records the flag, and setShadowColors also skips when
    // the colour for the current state is transparent.
    if (enabled) {
      if (shadowColor != null) {
        getDrawable().setShadowColors(shadowRadius, shadowDx, shadowDy, shadowColor!!)
      }
    } else {
      getDrawable().run {
        // The colour list goes too, so a state change does not bring the shadow back.
        tintColors = null
        shadowPaint.clearShadowLayer()
        invalidateSelf()
      }

    }
  }

  fun setStrokeEnabled(enabled: Boolean) {
    // A call with the current value returns early and never touches the drawable.
    if (enabled == strokeEnabled) {
      return
    }
    this.strokeEnabled = enabled
    // Disabling sets the stroke width to 0 so draw skips the stroke, while strokeWidth is kept for
    // re-enabling.
    getDrawable().setStrokeWidth(if (strokeEnabled) strokeWidth else 0f)
  }

  fun setStrokeColor(@ColorInt color: Int) {
    // While the stroke is off the colour is dropped, not kept for later.
    if (strokeEnabled) {
      getDrawable().strokeShape.setColors(color, color)
    }
  }

  fun setStrokeWidth(w: Float) {
    // The new width is always stored but reaches the drawable only while the stroke is enabled.
    strokeWidth = w
    if (strokeEnabled) {
      getDrawable().setStrokeWidth(strokeWidth)
    }
  }


  /**
   * setBounds uses it to read the drawable currently installed and to install this one.
   */
  interface BackgroundDrawableHolder {
    fun currentDrawable(): Drawable?
    fun applyDrawable(drawable: Drawable?)
  }

}
