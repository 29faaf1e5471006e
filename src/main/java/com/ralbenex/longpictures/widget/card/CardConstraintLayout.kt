/*
 * Makes a ConstraintLayout whose background is the drawable owned by a BackgroundHelper. The view
 * registers itself as the helper's holder, so the helper can read the current background and
 * install drawables through super.setBackground, which skips this class's filtering override.
 * Colour backgrounds are turned into the helper's shape colour, and the stroke, shadow and corner
 * setters all forward to the helper or its drawable. An optional aspect ratio read from XML makes
 * onMeasure size the layout through AspectMeasurer. Each size change passes the new bounds to the
 * helper.
 */
package com.ralbenex.longpictures.widget.card

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralbenex.longpictures.R
import measure.AspectMeasurer
import view.background.BackgroundHelper

/**
 * The background always goes through backgroundHelper's RoundedShadowDrawable. Plain drawables are
 * either converted to a shape colour or ignored.
 */
class CardConstraintLayout : ConstraintLayout, BackgroundHelper.BackgroundDrawableHolder {

    /**
     * Assigned once in the constructor and never replaced, so every setter below acts on the same
     * drawable.
     */
    val backgroundHelper: BackgroundHelper
    /**
     * Any value of 0 or below turns aspect sizing off. It is a public var, but changing it here
     * does not call requestLayout.
     */
    var desiredAspect = 0f

    override fun currentDrawable(): Drawable? {
        return background
    }

    /**
     * Goes straight to the platform setter, because this class's setBackground would drop any
     * drawable other than the helper's own.
     */
    override fun applyDrawable(drawable: Drawable?) {
        super.setBackground(drawable)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        backgroundHelper = BackgroundHelper(context, attrs)

        // The holder must be set before the helper can call back into currentDrawable and
        // applyDrawable.
        backgroundHelper.drawableHolder = this

        // Copies the view's current drawable state, such as pressed or enabled, into the helper
        // drawable so it starts out in sync.
        backgroundHelper.drawable.setState(drawableState)

        // Without XML attributes, desiredAspect keeps its default of 0 and aspect sizing stays
        // off.
        if (attrs != null) {
            val styledAttributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CardConstraintLayout)

            // The default 0 turns aspect sizing off.
            desiredAspect = styledAttributes.getFloat(R.styleable.CardConstraintLayout_ccl_desiredAspect, 0f)
            // The TypedArray is returned to the pool only after the value has been read.
            styledAttributes.recycle()
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A provisional size from the default sizes is set first so AspectMeasurer can read it. If
        // it returns a size, children are measured with EXACTLY specs of that size. If it returns
        // null, measuring falls back to the normal path.
        if (desiredAspect > 0f) {
            //首先深度测量
            setMeasuredDimension(
                getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
                getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
            )
            val computeMeasure = AspectMeasurer.measureWithAspect(
                this, desiredAspect,
                widthMeasureSpec, heightMeasureSpec,
                Int.MAX_VALUE, Int.MAX_VALUE
            )

            if (computeMeasure != null) {
                super.onMeasure(
                    MeasureSpec.makeMeasureSpec(
                        computeMeasure.width,
                        MeasureSpec.EXACTLY
                    ),
                    MeasureSpec.makeMeasureSpec(
                        computeMeasure.height,
                        MeasureSpec.EXACTLY
                    )
                )
                return
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Keeps the helper drawable the same size as the view, for example 300 by 200 after such a
        // change.
        backgroundHelper.setBounds(w, h)
    }

    /**
     * This changes only the helper's shape colour and never replaces the background drawable.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundHelper.setShapeColor(color)
    }

    /**
     * A ColorDrawable becomes a shape colour, and the helper's own drawable is installed. Any
     * other drawable, including null, is ignored, so setBackground(null) does not clear the
     * background.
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
