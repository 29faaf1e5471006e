/*
 * Handles clicks for a GradeDialog by calling its listener's onClose or onBad, chosen by the type
 * passed to the constructor. The listener is fetched at click time, and the click is ignored when
 * it is null. DialogClickListener type 1 calls onGood on the same dialog's listener.
 */
package app.ui.click;

import android.view.View;

import com.ralbenex.longpictures.dialog.GradeDialog;

public final class GradeClickListener implements View.OnClickListener {
    public final GradeDialog dialog;
    // 0 runs the close callback, any other value the bad one.
    public final int type;

    public GradeClickListener(GradeDialog gradeDialog, int type) {
        this.type = type;
        this.dialog = gradeDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                {
                    GradeDialog.GradeDialogListener listener = this.dialog.getListener();
                    if (listener != null) {
                        listener.onClose();
                    }
                    return;
                }
            default:
                {
                    GradeDialog.GradeDialogListener listener = this.dialog.getListener();
                    if (listener != null) {
                        listener.onBad();
                    }
                    return;
                }
        }
    }
}
