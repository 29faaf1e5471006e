package app.save

import android.view.View
import com.ralbenex.longpictures.fragment.save.LongPicturesSaveFragment

/**
 * Save screen clicks by type: 0 and 3 open the maximum-pixel sheet, 1 saves.
 */
class ClickListener(private val fragment: LongPicturesSaveFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0, 3 -> fragment.getPixelSelectDialog().show(fragment.childFragmentManager, "pixel")
            1 -> LongPicturesSaveFragment.onSaveClick(fragment, view)
        }
    }
}
