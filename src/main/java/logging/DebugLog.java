package logging;

import android.util.Log;

import java.util.Arrays;

/**
 * Debug logger shared by the whole app. Output is written only while {@code instance.debug} is
 * true; BaseApp switches it off at start.
 */
public final class DebugLog {

    public static final DebugLog instance = new DebugLog();

    public boolean debug = true;

    public static void log(String tag, Object... msg) {
        if (instance.debug) Log.d(tag, Arrays.deepToString(msg));
    }

    public static void d(String tag, Object... msg) {
        log(tag, msg);
    }

    public static void e(String tag, Object... msg) {
        if (instance.debug) Log.e(tag, Arrays.deepToString(msg));
    }
}
