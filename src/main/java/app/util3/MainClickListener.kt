package app.util3

import android.content.Intent
import android.view.View
import com.ralbenex.longpictures.LordeVoStitchingActivity
import com.ralbenex.longpictures.mainpager.MainActivity
import com.ralbenex.longpictures.mainpager.MoreActivity

/**
 * Home screen buttons: 0 is the more button, 1 the nine-grid button. Nine-grid opens the stitching
 * activity with a "pos" other than 1, so the album's confirm takes the crop path.
 */
class MainClickListener(private val activity: MainActivity, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> activity.startActivity(Intent(activity, MoreActivity::class.java))
            else -> activity.startActivity(
                Intent(activity, LordeVoStitchingActivity::class.java)
                    .putExtra("pos", LordeVoStitchingActivity.DEFAULT_INDEX)
            )
        }
    }
}
