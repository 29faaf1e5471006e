package util

import java.io.File

object FileCopier {
    /**
     * Copies src over dst; false when anything fails.
     */
    @JvmStatic
    fun copy(src: File, dst: File): Boolean = try {
        src.copyTo(dst, true)
        true
    } catch (e: Exception) {
        false
    }
}
