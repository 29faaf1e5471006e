package app.ads

import android.graphics.Color
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Posted on a bottom sheet's container: makes the container transparent and expands the sheet.
 */
class ParentLayoutRunnable(private val parent: ViewGroup) : Runnable {
    override fun run() {
        parent.setBackgroundColor(Color.TRANSPARENT)
        ((parent.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*>)?.state =
            BottomSheetBehavior.STATE_EXPANDED
    }
}
