/*
 * Gives an image view the same helper-owned rounded background as the other card views, with
 * colour backgrounds routed into the helper's shape colour and styling setters forwarded to it.
 * The helper drawable is also painted under the image in onDraw. An aspect ratio set in code
 * overrides the measured size, capped by the view's maxWidth and maxHeight. The only constructor
 * is protected and passes no attributes, so the helper starts from defaults and a subclass must
 * create the view.
 */
package com.ralbenex.longpictures.widget.card

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import measure.AspectMeasurer
import view.background.BackgroundHelper

open class CardImageView : AppCompatImageView, BackgroundHelper.BackgroundDrawableHolder {
    val backgroundHelper: BackgroundHelper
    /**
     * No drawable state is copied into the helper here, unlike in the other card views.
     */
    protected constructor(context: Context) : super(context) {
        backgroundHelper = BackgroundHelper(context, null)
        backgroundHelper.drawableHolder = this
    }

    /**
     * Values of 0 or below turn aspect sizing off. It can only be set from code, since no XML
     * attribute is read.
     */
    var desiredAspect = 0f

    override fun currentDrawable(): Drawable? {
        return background
    }

    override fun applyDrawable(drawable: Drawable?) {
        super.setBackground(drawable)
    }

    /**
     * This changes only the helper's shape colour and leaves the background drawable in place.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundHelper.setShapeColor(color)
    }

    /**
     * A ColorDrawable becomes a shape colour, and the helper's drawable is installed. Any other
     * drawable, including null, is ignored.
     */
    override fun setBackground(drawable: Drawable?) {
        if (drawable is ColorDrawable) {
            setBackgroundColor(drawable.color)
        } else if (drawable == backgroundHelper.drawable) {
            super.setBackground(drawable)
        }
    }

    /**
     * 设置圆角
     */
    fun setCornerRadius(radius: Float) {
        backgroundHelper.drawable.setCornerRadius(radius)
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
     * 设置是否显示背景
     */
    fun setShowBackground(showBackground: Boolean) {
        // This goes through the platform setter, which bypasses the filter in setBackground, so it
        // is the only way here to clear the background with null.
        super.setBackground(if (showBackground) backgroundHelper.drawable else null)
    }

    override fun onDraw(canvas: Canvas) {
        // The helper drawable is drawn before super.onDraw, so the image content ends up on top of
        // it.
        backgroundHelper.drawable.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The normal measurement runs first. The aspect result, when not null, then replaces the
        // measured size without re-measuring, because an image view has no children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (desiredAspect > 0f) {
            //首先深度测量
            val computeMeasure = AspectMeasurer.measureWithAspect(
                this, desiredAspect,
                widthMeasureSpec, heightMeasureSpec, maxWidth, maxHeight
            )
            if (computeMeasure != null) {
                setMeasuredDimension(
                    computeMeasure.width, computeMeasure.height
                )
            }
        }
    }

    protected override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        backgroundHelper.setBounds(w, h)
    }
}
