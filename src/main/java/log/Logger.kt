package log

import android.util.Log

/**
 * Writes one line to the Android log at the given priority (Log.ERROR is 6).
 */
object Logger {

    fun log(priority: Int, tag: String, msg: Any?) {
        Log.println(priority, tag, msg.toString())
    }

    fun logFlag(tag: String, flag: Boolean) {
        log(Log.DEBUG, tag, flag)
    }
}
