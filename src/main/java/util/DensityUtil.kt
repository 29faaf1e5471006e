package util

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * dp to whole pixels with the system display density.
 */
object DensityUtil {

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    @JvmStatic
    fun dpToPx(dp: Float): Int = dp2px(dp)
}
