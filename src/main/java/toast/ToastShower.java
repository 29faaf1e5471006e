/*
 * Runnable that shows a centered toast for a string resource. It first cancels the toast stored in
 * ToastHolder.toast, then stores the new one there so the next run can cancel it.
 */
package toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastShower implements Runnable {

	public final Context context;
	public final int duration;
	public final int messageRes;

	public ToastShower(Context context, int messageRes, int duration) {
		this.context = context;
		this.messageRes = messageRes;
		this.duration = duration;
	}

	@Override
	public void run() {
		// Any exception while making or showing the toast is caught and ignored, so a failure just
		// shows nothing.
		try {
			if (ToastHolder.toast != null) ToastHolder.toast.cancel();
			//Toast 생성
			final Toast t = Toast.makeText(context, messageRes, duration);

			if (t != null) {
				ToastHolder.toast = t;
				ToastHolder.toast.setGravity(Gravity.CENTER, 0, 0);
				ToastHolder.toast.show();
			}
		} catch (Exception e) {
		}
	}
}
