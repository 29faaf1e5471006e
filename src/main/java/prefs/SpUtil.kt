package prefs

import android.content.Context
import android.content.SharedPreferences
import com.ralbenex.longpictures.BaseApp

/**
 * Flags kept in the SharedPreferences file "app_config", the file MainActivity.openMarket also
 * writes. The privacy consent lives under the key "privacy".
 */
object SpUtil {

    private val sp: SharedPreferences
        get() = BaseApp.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE)

    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String): Boolean = sp.getBoolean(key, false)

    fun isPrivacyAgreed(): Boolean = getBoolean("privacy")
}
