package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Holds the toast on screen so ToastShower can cancel it before showing the next one.
 */
public final class ToastHolder {

	public static Toast toast;

	private static final Handler handler = new Handler(Looper.getMainLooper());

	// Shows a centered toast on the main thread.
	public static void show(Context context, int messageRes, int duration) {
		handler.post(new ToastShower(context, messageRes, duration));
	}
}
