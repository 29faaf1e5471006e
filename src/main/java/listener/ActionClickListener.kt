package listener

import android.content.Intent
import android.view.View
import com.ralbenex.longpictures.mainpager.MoreActivity
import com.ralbenex.longpictures.mainpager.PrivacyActivity

/**
 * More screen: 0 is the back image (返回退出), 1 the privacy row (隐私条约).
 */
class ActionClickListener(private val activity: MoreActivity, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> activity.finish()
            else -> activity.startActivity(Intent(activity, PrivacyActivity::class.java))
        }
    }
}
