package app.save

import android.view.View
import com.ralbenex.longpictures.fragment.save.LongPicturesSaveFragment

/**
 * Save screen clicks by type: 0 returns to the editor, 1 shares.
 */
class BackShareClickListener(private val fragment: LongPicturesSaveFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> LongPicturesSaveFragment.onBackClick(fragment, view)
            1 -> LongPicturesSaveFragment.onShareClick(fragment, view)
        }
    }
}
