package app.core;

import android.app.Dialog;
import android.view.View;

/**
 * A tap outside a full-screen dialog's content, or its cancel text: closes it.
 */
public class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
