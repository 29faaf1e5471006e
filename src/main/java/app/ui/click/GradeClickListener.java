package app.ui.click;

import android.view.View;

import com.ralbenex.longpictures.dialog.GradeDialog;

/**
 * Routes a grade dialog click to one of two listener callbacks, chosen by the type the caller
 * passes in.
 */
public final class GradeClickListener implements View.OnClickListener {
    public final GradeDialog dialog;
    // 0 runs the first listener callback, any other value the last one.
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
                    GradeDialog.Listener listener = this.dialog.listener;
                    // A dialog without a listener ignores the click.
                    if (listener != null) {
                        listener.onPraiseClick();
                    }
                    return;
                }
            default:
                {
                    GradeDialog.Listener listener = this.dialog.listener;
                    if (listener != null) {
                        listener.onFeedbackClick();
                    }
                    return;
                }
        }
    }
}
