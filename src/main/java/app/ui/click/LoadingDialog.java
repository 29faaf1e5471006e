package app.ui.click;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.ralbenex.longpictures.R;

/**
 * Loading dialog. The one-argument form gets its content from the caller (BaseActivity sets
 * dialog_load); the form with a message sets dialog_load itself and shows the message in it.
 */
public final class LoadingDialog extends AppCompatDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_load, null));
        ((TextView) findViewById(R.id.tv_load_message)).setText(message);
    }
}
