/*
 * Opens the feedback screen for type 0 and the user agreement screen for any other type, each
 * started as a new activity from the More screen it was given.
 */
package listener

import android.content.Intent
import android.view.View
import com.ralbenex.longpictures.mainpager.CustomercareActivity
import com.ralbenex.longpictures.mainpager.MoreActivity
import com.ralbenex.longpictures.mainpager.UseragreeActivity

/**
 * More screen: 0 is the feedback row (意见反馈), 1 the user agreement row (用户协议).
 */
class NavigationClickListener(private val activity: MoreActivity, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> activity.startActivity(Intent(activity, CustomercareActivity::class.java))
            else -> activity.startActivity(Intent(activity, UseragreeActivity::class.java))
        }
    }
}
