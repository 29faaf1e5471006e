/*
 * Bridges to the native "longpictures" library. The native library is loaded on first use of the
 * object, and a native function compares two bitmaps and returns an IntArray. ImageItemInfo wraps
 * a three-element result and keeps only its middle value.
 */
package com.ralbenex.longpictures.utils

import android.graphics.Bitmap
import androidx.annotation.Size

object JniUtils {

    init {
        // Runs once, the first time JniUtils is touched, so the library is loaded before the
        // external function can be called. If the library cannot be found, that first access
        // throws UnsatisfiedLinkError.
        System.loadLibrary("longpictures")
    }

    /**
     * 拼接
     * @param srcBitmap 原图
     * @param targetBitmap 目标图
     * @param top 是否向上拼接
     */
    external fun getJointImageItemInfoWithTopLeftImage(
        srcBitmap: Bitmap,
        targetBitmap: Bitmap,
        top: Boolean
    ): IntArray

    class ImageItemInfo(
        @Size(3) ints: IntArray
    ) {
        /**
         * Holds ints[1] of the wrapped array, for example 40 for [720, 40, 1280].
         */
        var value : Int = 0
        init {
            // Indexes 0 to 2 are read, so an array shorter than three elements throws
            // ArrayIndexOutOfBoundsException during construction.
            val width = ints[0]
            value = ints[1]
            val height = ints[2]
        }
    }


}
