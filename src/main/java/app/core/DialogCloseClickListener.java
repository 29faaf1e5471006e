package app.core;

import android.app.Dialog;
import android.view.View;

/**
 * The cancel text of a dialog: closes it.
 */
public class DialogCloseClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
