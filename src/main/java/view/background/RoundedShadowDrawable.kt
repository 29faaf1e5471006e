/*
 * Draws a rounded rectangle as two paths: an outline stroked with strokePaint and an inner fill
 * drawn with shadowPaint, which may also carry a shadow layer. updatePaths recomputes both paths
 * from bounds, padding, stroke width and strokeInset whenever bounds, padding or corner radius
 * change. The two ShadowShape objects push their colours into the paints through onShapeChanged. A
 * ColorStateList in tintColors makes the shadow colour follow the drawable's state in
 * onStateChange, and the constant state and mutate both hand back this same instance.
 */
package view.background

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

class RoundedShadowDrawable : Drawable(), ShadowShape.Callback {
  /**
   * Remembered so onStateChange can reapply the shadow with a new colour.
   */
  var shadowRadius: Float = 0.0f
  var shadowDx: Float = 0.0f
  var shadowDy: Float = 0.0f
  /**
   * Applied to both paints by setAlpha.
   */
  private var alpha: Int = 255
  val shadowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
    strokeCap = Paint.Cap.ROUND
    isAntiAlias = true
  }
  val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
    style = Paint.Style.STROKE
    strokeCap = Paint.Cap.ROUND
    isAntiAlias = true
  }
  private var constantState: ShadowConstantState = ShadowConstantState()
  private var cornerRadius: Float = 0.0f
  /**
   * Null until setPadding is first called; while null, getPadding defers to Drawable.
   */
  var padding: Rect? = null
  /**
   * Gap between stroke and fill, added to half the stroke width when the inner path is built.
   */
  var strokeInset: Float = 0.0f
  /**
   * Set only by setShadowColors; onStateChange uses it to pick the shadow colour again.
   */
  var tintColors: ColorStateList? = null
  /**
   * Registering this drawable as the callback routes the shape's changes to onShapeChanged.
   */
  var strokeShape: ShadowShape = ShadowShape().also { it.callback = this }

  var shadowShape: ShadowShape = ShadowShape().also { it.callback = this }

  val shadowProvider by lazy { ShadowPathFactory.create() }
  private var strokeWidth: Float = 0.0f
  val strokePath: Path = Path()
  val shadowPath: Path = Path()
  /**
   * When false, draw paints nothing.
   */
  var visible: Boolean = true

  // isStroke 为 false 时圆角半径减去描边宽度和间距
  fun buildRoundRect(path: Path,
                     left: Float,
                     top: Float,
                     right: Float,
                     bottom: Float,
                     isStroke: Boolean) {
    path.reset()
    // An inverted rectangle, for example bounds smaller than stroke plus padding, leaves the path
    // empty, so draw skips it.
    if (left > right || top > bottom) {
      return
    }
    // For example, cornerRadius 12, strokeWidth 2 and strokeInset 3 give an inner radius of 7; a
    // negative result is clamped to 0.
    val r = if (isStroke) cornerRadius else cornerRadius - strokeWidth - strokeInset
    val radius = if (r < 0f) 0f else r
    path.addRoundRect(left, top, right, bottom,
      radius,
      radius,
      Path.Direction.CW)
  }

  fun setCornerRadius(r: Float) {
    if (cornerRadius == r) {
      return
    }
    cornerRadius = r
    // Null bounds make updatePaths use the current bounds.
    updatePaths(bounds = null)
    invalidateSelf()
  }

  fun setPadding(l: Int, t: Int, r: Int, b: Int) {
    // 初始 mPadding 是 null
    if (padding == null) {
      padding = Rect()
    }
    val mp = padding!!
    // A first call with all zeros still creates the Rect, so getPadding then reports true with
    // zero insets.
    if (l == mp.left && t == mp.top && r == mp.right && b == mp.bottom){
      return
    }
    mp.set(l, t, r, b)
    updatePaths(bounds)
    invalidateSelf()
  }

  override fun onShapeChanged(shape: ShadowShape) {
    // Any shape that is not shadowShape is treated as the stroke shape.
    if (shape === shadowShape) {
      shape.applyTo(shadowPaint)
    } else {
      shape.applyTo(strokePaint)
    }
    invalidateSelf()
  }


  override fun draw(canvas: Canvas) {
    if (!visible) {
      return
    }
    // strokeWidth == 0  只有 shadow
    if (strokeWidth > 0 && !strokePath.isEmpty) {
      canvas.drawPath(strokePath, strokePaint)
    }
    // The fill is drawn after the stroke, so it lies on top of it.
    if (!shadowPath.isEmpty) {
      canvas.drawPath(shadowPath, shadowPaint)
    }
  }

  fun setShadow(radius: Float, dx: Float, dy: Float, @ColorInt color: Int) {
    // Clearing tintColors fixes this colour, so later state changes do not replace it.
    tintColors = null
    shadowPaint.setShadowLayer(radius, dx, dy, color)
    invalidateSelf()
  }

  fun setShadowColors(radius: Float, dx: Float, dy: Float, csl: ColorStateList) {
    // Picks the colour for the current state; a transparent or missing colour returns early and
    // keeps the previous shadow and tintColors.
    val color: Int = csl.getColorForState(state, 0)
    if (color == Color.TRANSPARENT) {
      return
    }
    shadowRadius = radius
    shadowDx = dx
    shadowDy = dy
    tintColors = csl
    shadowPaint.setShadowLayer(radius, dx, dy, color)
    invalidateSelf()
  }

  fun setStrokeWidth(w: Float) {
    if (strokeWidth == w) {
      return
    }
    // The paths are not rebuilt here, so their half-width offsets change only at the next
    // updatePaths, such as on a bounds change.
    strokeWidth = w
    strokePaint.strokeWidth = w
    invalidateSelf()
  }
  override fun getAlpha(): Int {
    return alpha
  }

  override fun getConstantState(): Drawable.ConstantState? = constantState

  override fun getPadding(padding: Rect): Boolean {
    val mp = this.padding
    return if (mp != null) {
      padding.set(mp)
      true
    } else {
      super.getPadding(padding)
    }
  }

  /**
   * Sets the shape's gradient line across the rectangle by angle: 0 runs left to right through the
   * vertical middle, 90 bottom to top, 180 right to left and 270 top to bottom. For example, rect
   * 0,0,100,50 at 0 gives (0,25) to (100,25). Any other angle leaves the shape unchanged.
   */
  fun applyEdgeOrientation(shape: ShadowShape,
                           orientation: Int,
                           left: Float,
                           top: Float,
                           right: Float,
                           bottom: Float) {
    var l = left
    var t = top
    var r = right
    var b = bottom
    when (orientation) {
      0 -> {
        t = (top + bottom) / 2
        b = t
      }
      90 -> {
        l = (left + right) / 2
        r = l
        t = bottom
        b = top
      }
      180 -> {
        t = (top + bottom) / 2
        b = t
        l = right
        r = left
      }
      270 -> {
        l = (left + right) / 2
        r = l
      }
      else -> return
    }
    with(shape) {
      startX = l
      startY = t
      endX = r
      endY = b
      shaderValid = false
      update(true)
    }
  }

  fun updatePaths(bounds: Rect?) {
    // 获得真正的边界
    val r = bounds ?: getBounds()
    // The outline path sits half a stroke inside the bounds so the stroke, centred on the path,
    // ends at the edge; bounds 0 to 100 with strokeWidth 4 put the path at 2 to 98 and the stroke
    // over 0 to 4 and 96 to 100.
    var t = r.top.toFloat() + strokeWidth / 2
    var l = r.left.toFloat() + strokeWidth / 2
    var b = r.bottom.toFloat() - strokeWidth / 2
    var right = r.right.toFloat() - strokeWidth / 2
    val mp = padding
    // Padding shrinks both paths further.
    if (mp != null) {
      l += mp.left
      t += mp.top
      right -= mp.right
      b -= mp.bottom
    }
    // 构建 path
    buildRoundRect(strokePath, l, t, right, b, true)
    // Both shapes always get orientation 0 here, a left-to-right line.
    applyEdgeOrientation(strokeShape, 0, l, t, right, b)
    // 内层路径按描边半宽加间距向内收缩
    val half = strokeWidth / 2 + strokeInset
    // Continuing the example with strokeInset 0, the fill path starts at 4, right at the stroke's
    // inner edge.
    l += half
    t += half
    right -= half
    b -= half
    buildRoundRect(shadowPath, l, t, right, b, false)
    applyEdgeOrientation(shadowShape, 0, l, t, right, b)
    // Applies the shape colours to the paints again after the geometry changes.
    strokeShape.applyTo(strokePaint)
    shadowShape.applyTo(shadowPaint)
  }

  override fun onBoundsChange(bounds: Rect) {
    super.onBoundsChange(bounds)
    updatePaths(bounds)
    invalidateSelf()
  }

  override fun onStateChange(state: IntArray): Boolean {
    var invalidateSelf = false
    // Picking the tint again reports a change even when setShadowColors returns early.
    tintColors?.let {
      setShadowColors(shadowRadius, shadowDx, shadowDy, it)
      invalidateSelf = true
    }

    if (shadowShape.onStateChange(state)) {
      invalidateSelf = true
    }
    if (strokeShape.onStateChange(state)) {
      invalidateSelf = true
    }
    return invalidateSelf
  }

  override fun setAlpha(i: Int) {
    if (i != alpha) {
      alpha = i
      shadowPaint.alpha = i
      strokePaint.alpha = i
      invalidateSelf()
    }
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    // A null filter is ignored, so an earlier filter stays on both paints.
    if (colorFilter != null) {
      strokePaint.colorFilter = colorFilter
      shadowPaint.colorFilter = colorFilter
      invalidateSelf()
    }
  }

  override fun getColorFilter(): ColorFilter? = null

  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

  /**
   * Being stateful lets view state changes reach onStateChange.
   */
  override fun isStateful(): Boolean = true

  override fun setState(stateSet: IntArray): Boolean {
    return super.setState(stateSet)
  }

  override fun mutate(): Drawable {
    return this
  }

  /**
   * Every drawable obtained through this state is the same object, so changing one changes all of
   * them.
   */
  inner class ShadowConstantState : Drawable.ConstantState() {
    override fun newDrawable(): Drawable = this@RoundedShadowDrawable

    override fun getChangingConfigurations(): Int = 0

  }


}
