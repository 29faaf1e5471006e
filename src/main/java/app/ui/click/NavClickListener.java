/*
 * Routes a click to one of eight targets by the type code the chosen constructor stored, casting
 * target back in onClick. For the back, hint and success dialogs it calls the listener's cancel
 * callback, read at click time and skipped when null. The other targets add images, finish an
 * activity or start one. The login case also rewires another button, so its effect lasts beyond
 * the click.
 */
package app.ui.click;

import android.content.Intent;
import android.view.View;

import com.ralbenex.longpictures.databinding.ActivityLoginBinding;
import com.ralbenex.longpictures.dialog.BackDialog;
import com.ralbenex.longpictures.dialog.HintDialog;
import com.ralbenex.longpictures.dialog.SuccessDialog;
import com.ralbenex.longpictures.fragment.add.AddImageAdapter;
import com.ralbenex.longpictures.fragment.add.AddImageFragment;
import com.ralbenex.longpictures.mainpager.LoginActivity;
import com.ralbenex.longpictures.mainpager.MainActivity;
import com.ralbenex.longpictures.mainpager.MoreActivity;
import com.ralbenex.longpictures.mainpager.PrivacyActivity;
import com.ralbenex.longpictures.mainpager.SelectActivity;

public final class NavClickListener implements View.OnClickListener {
    /**
     * Holds the constructor's argument; its class always matches the type code stored beside it.
     */
    public final Object target;
    // Selects which click handler runs for the target set by the constructor.
    public final int type;

    public NavClickListener(BackDialog backDialog) {
        this.type = 0;
        this.target = backDialog;
    }

    public NavClickListener(HintDialog hintDialog) {
        this.type = 1;
        this.target = hintDialog;
    }

    public NavClickListener(SuccessDialog successDialog) {
        this.type = 2;
        this.target = successDialog;
    }

    public NavClickListener(AddImageAdapter addImageAdapter) {
        this.type = 3;
        this.target = addImageAdapter;
    }

    public NavClickListener(AddImageFragment addImageFragment) {
        this.type = 4;
        this.target = addImageFragment;
    }

    public NavClickListener(LoginActivity loginActivity) {
        this.type = 5;
        this.target = loginActivity;
    }

    public NavClickListener(PrivacyActivity privacyActivity) {
        this.type = 6;
        this.target = privacyActivity;
    }

    public NavClickListener(SelectActivity selectActivity) {
        this.type = 7;
        this.target = selectActivity;
    }

    @Override
    public final void onClick(View view) {
        // Type 7 has no case of its own; default handles it and is the only path for
        // SelectActivity.
        switch (this.type) {
            case 0:
                {
                    BackDialog backDialog = (BackDialog) this.target;
                    BackDialog.BackDialogListener listener = backDialog.getListener();
                    if (listener != null) {
                        // BackDialog and SuccessDialog pass themselves to onCancel, while
                        // HintDialog's onCancel takes no argument.
                        listener.onCancel(backDialog);
                    }
                    return;
                }
            case 1:
                {
                    HintDialog hintDialog = (HintDialog) this.target;
                    HintDialog.HintDialogListener listener = hintDialog.getListener();
                    if (listener != null) {
                        listener.onCancel();
                    }
                    return;
                }
            case 2:
                {
                    SuccessDialog successDialog = (SuccessDialog) this.target;
                    SuccessDialog.SuccessDialogListener listener = successDialog.getListener();
                    if (listener != null) {
                        listener.onCancel(successDialog);
                    }
                    return;
                }
            case 3:
                // Same adapter handler as DialogClickListener type 4, so either listener gives the
                // same result.
                AddImageAdapter.onAddClick((AddImageAdapter)this.target, view);
                return;
            case 4:
                {
                    AddImageFragment addImageFragment = (AddImageFragment) this.target;
                    // The fragment's addImages does the work; unlike DialogClickListener type 5,
                    // nothing here checks the host activity.
                    addImageFragment.addImages();
                    return;
                }
            case 5:
                {
                    LoginActivity loginActivity = (LoginActivity) this.target;
                    // This click opens MoreActivity and only then gives the register view (btn7) its
                    // listener. That listener is DialogClickListener type 10, which opens
                    // RegisterActivity, so btn7 opens registration only after this click has run once.
                    loginActivity.startActivity(new Intent(loginActivity, MoreActivity.class));
                    ActivityLoginBinding binding = loginActivity.binding;
                    // Each click attaches a fresh DialogClickListener, replacing any listener btn7
                    // had before.
                    binding.btn7.setOnClickListener(new DialogClickListener(loginActivity));
                    return;
                }
            case 6:
                {
                    PrivacyActivity privacyActivity = (PrivacyActivity) this.target;
                    privacyActivity.finish();
                    return;
                }
            default:
                {
                    SelectActivity selectActivity = (SelectActivity) this.target;
                    // SelectActivity is not finished here.
                    selectActivity.startActivity(new Intent(selectActivity, MainActivity.class));
                    return;
                }
        }
    }
}
