/*
 * Popup window that dims its host activity while shown: a drop-down show animates the window alpha
 * from 1.0 to 0.7, and dismiss animates it back to 1.0, with each frame written by a
 * WindowAlphaUpdater.
 */
package app.album

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.widget.PopupWindow

class DimmingPopupWindow(
    var activity: Activity,
    contentView: View?, width: Int, height: Int
) :
    PopupWindow(contentView, width, height) {
    fun animateWindowAlpha(
        activity: Activity,
        dim: Boolean
    ) {
        val from = if (dim) 1.0f else 0.7f
        val to = if (dim) 0.7f else 1.0f
        // Every animation frame changes this one attributes object and then applies it again.
        val attributes = activity.window.attributes
        val animator = ValueAnimator.ofFloat(from, to)
        animator.repeatCount = 0
        animator.addUpdateListener(
            WindowAlphaUpdater(
                attributes,
                activity
            )
        )
        animator.start()
    }

    override fun dismiss() {
        super.dismiss()
        animateWindowAlpha(activity, false)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        animateWindowAlpha(activity, true)
    }


}
