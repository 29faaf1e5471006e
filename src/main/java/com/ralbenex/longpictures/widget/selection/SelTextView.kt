package com.ralbenex.longpictures.widget.selection

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose look follows its selected state (through state-list drawables and colours).
 */
class SelTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
