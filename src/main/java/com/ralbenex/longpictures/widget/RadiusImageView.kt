/*
 * Rounds an image view's corners with a 6 dp radius by giving it an outline provider and clipping
 * its drawing to that outline.
 */
package com.ralbenex.longpictures.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import util.DensityUtil

/**
 * An ImageView clipped to a rounded rectangle.
 */
class RadiusImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The radius is converted from dp to pixels on each call, and the rectangle covers
                // the whole view.
                outline.setRoundRect(0, 0, view.width, view.height, DensityUtil.dp2px(6f).toFloat())
            }
        }
        // Without this, the outline would shape only shadows; with it, the content itself is
        // clipped to the rounded corners.
        clipToOutline = true
    }
}
