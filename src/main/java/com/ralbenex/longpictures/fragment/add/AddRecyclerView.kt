/*
 * Keeps the touch listener it was last given, so the add-image adapter can detach it during a drag
 * and restore it afterwards; View itself offers no getter for it.
 */
package com.ralbenex.longpictures.fragment.add

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class AddRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private var touchListener: OnTouchListener? = null

    fun getOnTouchListener(): OnTouchListener? {
        return touchListener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setOnTouchListener(l: OnTouchListener?) {
        // Stored before passing it on, so a null also clears the saved value.
        touchListener = l
        super.setOnTouchListener(l)
    }
}
