/*
 * Wraps an activity and, when apply is called, turns its status bar white with dark icons; create
 * it with of, then call apply.
 */
package style;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Gives a screen the app's white status bar with dark icons, as BaseActivity does.
 */
public final class WindowStyler {
    public final Activity activity;

    private WindowStyler(Activity activity) {
        this.activity = activity;
    }

    public static WindowStyler of(Activity activity) {
        return new WindowStyler(activity);
    }

    public void apply() {
        Window window = activity.getWindow();
        // Without this flag the window does not draw the colour given to setStatusBarColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        // Replaces all system UI visibility flags with only the light status bar one.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
