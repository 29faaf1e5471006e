/*
 * Wraps a native encoder handle that is created at construction for the destination path and size,
 * and is driven by start, then write calls, then end. A start or write result of zero or less, or
 * any call to end, sets isError, so later calls return -1 without reaching native code. recycle
 * releases the handle at most once.
 */
package com.ralbenex.longpictures.fragment.save

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.ralbenex.longpictures.utils.JniUtils

@Keep
class BitmapRegionEncoder(
    private val destPath: String,
    private val destWidth: Int,
    private val destHeight: Int,
    mode: Int
) {

    companion object {

        const val MAX_SIZE = 0xFFFF

        /**
         * Touching JniUtils initializes that object before any constructor runs nativeCreate.
         */
        init {
            JniUtils
        }
    }

    private val nativeObject = nativeCreate(destPath, destWidth, destHeight, mode)

    var isError = false
        private set

    var isRecycled = false
        private set

    fun end(): Int {
        if (isError) {
            return -1
        }
        // end marks the handle recycled before the native call, so a later recycle does not
        // release it again.
        isRecycled = true
        val code = end(nativeObject)
        isError = true
        return code
    }

    fun recycle() {
        if (isRecycled) {
            return
        }
        isRecycled = true
        recycle(nativeObject)
    }

    fun start(): Int {
        if (isError) {
            return -1
        }
        val result = start(nativeObject)
        // A result of zero or less releases the native object and blocks further calls.
        if (result <= 0) {
            isError = true
            recycle()
        }
        return result
    }

    /**
     * rows defaults to the bitmap's full height.
     */
    fun write(bitmap: Bitmap, rows: Int = bitmap.height): Int {
        if (isError) {
            return -1
        }
        val result = write(nativeObject, bitmap, rows)
        if (result <= 0) {
            isError = true
            recycle()
        }
        return result
    }

    private external fun nativeCreate(
        path: String,
        width: Int,
        height: Int,
        quality: Int
    ): Long

    private external fun end(nativePtr: Long): Int

    private external fun recycle(nativePtr: Long)

    private external fun start(nativePtr: Long): Int

    private external fun write(nativePtr: Long, bitmap: Bitmap, rows: Int): Int

}
