package measure

import android.util.Size
import android.view.View
import android.view.View.MeasureSpec

/**
 * Size with width / height = aspect that fits the measure specs and the caps, or null when both
 * sides are fixed or neither is known.
 */
object AspectMeasurer {

    @JvmStatic
    fun measureWithAspect(view: View, aspect: Float, widthSpec: Int, heightSpec: Int, maxWidth: Int, maxHeight: Int): Size? {
        val wMode = MeasureSpec.getMode(widthSpec)
        val hMode = MeasureSpec.getMode(heightSpec)
        if (aspect <= 0f || (wMode == MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY)) return null
        val hLimit = if (hMode == MeasureSpec.UNSPECIFIED) maxHeight else MeasureSpec.getSize(heightSpec).coerceAtMost(maxHeight)
        val wLimit = if (wMode == MeasureSpec.UNSPECIFIED) maxWidth else MeasureSpec.getSize(widthSpec).coerceAtMost(maxWidth)
        return when {
            wMode != MeasureSpec.UNSPECIFIED && wLimit / aspect <= hLimit -> Size(wLimit, (wLimit / aspect).toInt())
            hMode != MeasureSpec.UNSPECIFIED -> Size((hLimit * aspect).toInt().coerceAtMost(wLimit), hLimit)
            else -> null
        }
    }
}
