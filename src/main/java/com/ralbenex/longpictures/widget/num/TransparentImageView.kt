/*
 * An image view that replaces a fully transparent ColorDrawable with one lazily created drawable.
 * That drawable draws nothing, ignores alpha and colour filters, and reports
 * PixelFormat.TRANSPARENT opacity. Any other drawable, including null, passes through unchanged.
 */
package com.ralbenex.longpictures.widget.num

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class TransparentImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private val mTransparentDrawable by lazy { TransparentDrawable() }

    override fun setImageDrawable(drawable: Drawable?) {
        // a fully transparent color drawable is replaced by the shared transparent drawable
        if (drawable is ColorDrawable && drawable.color == 0) {
            super.setImageDrawable(mTransparentDrawable)
            return
        }
        super.setImageDrawable(drawable)
    }

    /**
     * Has no intrinsic size and no drawing, so its only effect is reporting transparent opacity to
     * whoever hosts it.
     */
    class TransparentDrawable : Drawable() {

        override fun draw(canvas: Canvas) {
        }

        override fun setAlpha(alpha: Int) {
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
        }

        override fun getOpacity(): Int = PixelFormat.TRANSPARENT
    }

}
