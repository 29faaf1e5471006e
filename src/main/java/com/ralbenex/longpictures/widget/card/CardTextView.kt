/*
 * A text view that uses the same helper-owned background as the other card views. It registers as
 * the helper's holder, copies its drawable state into the helper at construction, and passes its
 * size to the helper on every change. Colour backgrounds become the helper's shape colour, other
 * foreign drawables are dropped, and the stroke, shadow and corner setters forward to the helper.
 */
package com.ralbenex.longpictures.widget.card

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import view.background.BackgroundHelper

class CardTextView : AppCompatTextView, BackgroundHelper.BackgroundDrawableHolder {
    val backgroundHelper: BackgroundHelper

    override fun currentDrawable(): Drawable? {
        return background
    }

    /**
     * Uses the platform setter, because this class's setBackground would reject any drawable other
     * than the helper's.
     */
    override fun applyDrawable(drawable: Drawable?) {
        super.setBackground(drawable)
    }

    /**
     * Passes 0 as the default style attribute, so only the XML attributes and the theme style the
     * view.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs,
        0
    ) {
        backgroundHelper = BackgroundHelper(context, attrs)

        backgroundHelper.drawableHolder = this

        // Syncs the helper drawable with the view's current drawable state once the holder link
        // exists.
        backgroundHelper.drawable.setState(drawableState)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        backgroundHelper.setBounds(w, h)
    }

    override fun setBackgroundColor(color: Int) {
        backgroundHelper.setShapeColor(color)
    }

    /**
     * A ColorDrawable becomes a shape colour, and the helper's drawable is applied. Any other
     * drawable, including null, leaves the background unchanged.
     */
    override fun setBackground(drawable: Drawable?) {
        if (drawable is ColorDrawable) {
             setBackgroundColor(drawable.color)
        } else if (drawable == backgroundHelper.drawable) {
            super.setBackground(drawable)
        }
    }

    /**
     * 设置边框宽度
     */
    fun setStrokeWidth(width: Float) {
        backgroundHelper.setStrokeWidth(width)
    }

    /**
     * 设置边框颜色
     */
    fun setStrokeColor(@ColorInt color: Int) {
        backgroundHelper.setStrokeColor(color)
    }

    /**
     * 设置是否启用边框
     */
    fun setStrokeEnabled(enabled: Boolean) {
        backgroundHelper.setStrokeEnabled(enabled)
    }

    /**
     * 设置是否启用阴影
     */
    fun setShadowEnabled(enabled: Boolean) {
        backgroundHelper.setShadowEnabled(enabled)
    }

    /**
     * 设置圆角
     *
     */
    fun setCornerRadius(radius: Float) {
        // Corner radius goes straight to the helper drawable rather than through a helper method.
        backgroundHelper.drawable.setCornerRadius(radius)
    }
}
