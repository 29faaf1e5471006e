/*
 * Routes a click to one of fourteen targets, using a type code fixed by whichever constructor
 * built the listener. Each constructor stores its argument in target with its own code from 0 to
 * 13. onClick switches on that code and casts target back, so the cast always matches the stored
 * object. Dialog targets forward the click to the listener the dialog holds at click time.
 * Activity and fragment targets finish themselves, start another activity, switch a page or show a
 * popup. NavClickListener calls the cancel callbacks of the same back, hint and success dialogs.
 */
package app.ui.click;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.ralbenex.longpictures.LordeVoStitchingActivity;
import com.ralbenex.longpictures.R;
import com.ralbenex.longpictures.base.BaseActivity;
import com.ralbenex.longpictures.dialog.BackDialog;
import com.ralbenex.longpictures.dialog.GradeDialog;
import com.ralbenex.longpictures.dialog.HintDialog;
import com.ralbenex.longpictures.dialog.SuccessDialog;
import com.ralbenex.longpictures.fragment.add.AddImageAdapter;
import com.ralbenex.longpictures.fragment.add.AddImageFragment;
import com.ralbenex.longpictures.fragment.album.AlbumFragment;
import com.ralbenex.longpictures.fragment.album.adapter.AlbumPagingAdapter;
import com.ralbenex.longpictures.fragment.save.MaximumPixelSelectDialog;
import com.ralbenex.longpictures.login.RegisterActivity;
import com.ralbenex.longpictures.mainpager.CustomercareActivity;
import com.ralbenex.longpictures.mainpager.LoginActivity;
import com.ralbenex.longpictures.mainpager.MainActivity;
import com.ralbenex.longpictures.mainpager.SelectActivity;
import com.ralbenex.longpictures.mainpager.UseragreeActivity;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * The object the click acts on; its runtime class is the one the chosen constructor accepted,
     * matching the code in type.
     */
    public final Object target;
    // Selects which click handler runs for the target set by the constructor.
    public final int type;

    /**
     * Each constructor pairs one target class with one code, so adding a target means a new
     * constructor, a new code and a matching case in onClick.
     */
    public DialogClickListener(BackDialog backDialog) {
        this.type = 0;
        this.target = backDialog;
    }

    public DialogClickListener(GradeDialog gradeDialog) {
        this.type = 1;
        this.target = gradeDialog;
    }

    public DialogClickListener(HintDialog hintDialog) {
        this.type = 2;
        this.target = hintDialog;
    }

    public DialogClickListener(SuccessDialog successDialog) {
        this.type = 3;
        this.target = successDialog;
    }

    public DialogClickListener(AddImageAdapter addImageAdapter) {
        this.type = 4;
        this.target = addImageAdapter;
    }

    public DialogClickListener(AddImageFragment addImageFragment) {
        this.type = 5;
        this.target = addImageFragment;
    }

    public DialogClickListener(AlbumFragment albumFragment) {
        this.type = 6;
        this.target = albumFragment;
    }

    public DialogClickListener(AlbumPagingAdapter albumPagingAdapter) {
        this.type = 7;
        this.target = albumPagingAdapter;
    }

    public DialogClickListener(MaximumPixelSelectDialog maximumPixelSelectDialog) {
        this.type = 8;
        this.target = maximumPixelSelectDialog;
    }

    public DialogClickListener(CustomercareActivity customercareActivity) {
        this.type = 9;
        this.target = customercareActivity;
    }

    public DialogClickListener(LoginActivity loginActivity) {
        this.type = 10;
        this.target = loginActivity;
    }

    public DialogClickListener(MainActivity mainActivity) {
        this.type = 11;
        this.target = mainActivity;
    }

    public DialogClickListener(SelectActivity selectActivity) {
        this.type = 12;
        this.target = selectActivity;
    }

    public DialogClickListener(UseragreeActivity useragreeActivity) {
        this.type = 13;
        this.target = useragreeActivity;
    }

    @Override
    public final void onClick(View view) {
        // Type 13 has no case of its own and falls to default, which is the only path for
        // UseragreeActivity.
        switch (this.type) {
            case 0:
                {
                    BackDialog backDialog = (BackDialog) this.target;
                    // The listener is read on every click, so one set on the dialog after this
                    // listener was attached is still called; a null listener makes the click a
                    // no-op, here and in cases 1, 2, 3 and 7.
                    BackDialog.BackDialogListener listener = backDialog.getListener();
                    if (listener != null) {
                        listener.onConfirm(backDialog);
                    }
                    return;
                }
            case 1:
                {
                    GradeDialog gradeDialog = (GradeDialog) this.target;
                    GradeDialog.GradeDialogListener listener = gradeDialog.getListener();
                    if (listener != null) {
                        // Unlike cases 0 and 3, the grade and hint callbacks take no dialog
                        // argument.
                        listener.onGood();
                    }
                    return;
                }
            case 2:
                {
                    HintDialog hintDialog = (HintDialog) this.target;
                    HintDialog.HintDialogListener listener = hintDialog.getListener();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    return;
                }
            case 3:
                {
                    SuccessDialog successDialog = (SuccessDialog) this.target;
                    SuccessDialog.SuccessDialogListener listener = successDialog.getListener();
                    if (listener != null) {
                        listener.onConfirm(successDialog);
                    }
                    return;
                }
            case 4:
                // Delegates to the adapter's static onAddClick with the clicked view;
                // NavClickListener type 3 does exactly the same.
                AddImageAdapter.onAddClick((AddImageAdapter)this.target, view);
                return;
            case 5:
                {
                    AddImageFragment addImageFragment = (AddImageFragment) this.target;
                    LordeVoStitchingActivity stitchingActivity = null;
                    FragmentActivity supportActivity = addImageFragment.getActivity();
                    // The page switch happens only when the fragment sits in a
                    // LordeVoStitchingActivity; under any other activity the click does
                    // nothing.
                    if (supportActivity instanceof LordeVoStitchingActivity) {
                        stitchingActivity = (LordeVoStitchingActivity) supportActivity;
                    }
                    if (stitchingActivity != null) {
                        stitchingActivity.switchFragment(2, addImageFragment);
                    }
                    return;
                }
            case 6:
                {
                    AlbumFragment albumFragment = (AlbumFragment) this.target;
                    // handleClick runs only while BaseActivity.isFastClick() returns false;
                    // otherwise the click is dropped.
                    if (!BaseActivity.isFastClick()) {
                        albumFragment.handleClick();
                    }
                    return;
                }
            case 7:
                {
                    AlbumPagingAdapter albumPagingAdapter = (AlbumPagingAdapter) this.target;
                    AlbumPagingAdapter.AlbumItemListener listener = albumPagingAdapter.getListener();
                    if (listener != null) {
                        listener.onCameraClick();
                    }
                    return;
                }
            case 8:
                {
                    MaximumPixelSelectDialog maximumPixelSelectDialog = (MaximumPixelSelectDialog) this.target;
                    // The click only dismisses the dialog; nothing is reported back to a listener.
                    maximumPixelSelectDialog.dismiss();
                    return;
                }
            case 9:
                {
                    CustomercareActivity customercareActivity = (CustomercareActivity) this.target;
                    customercareActivity.finish();
                    return;
                }
            case 10:
                {
                    LoginActivity loginActivity = (LoginActivity) this.target;
                    loginActivity.startActivity(new Intent(loginActivity, RegisterActivity.class));
                    return;
                }
            case 11:
                {
                    MainActivity mainActivity = (MainActivity) this.target;
                    Log.e("test_", "===========");
                    Intent intent = new Intent(mainActivity, LordeVoStitchingActivity.class);
                    // The int extra "pos" with value 1 travels with the intent for
                    // LordeVoStitchingActivity to read.
                    intent.putExtra("pos", 1);
                    mainActivity.startActivity(intent);
                    return;
                }
            case 12:
                {
                    SelectActivity selectActivity = (SelectActivity) this.target;
                    // The context comes from the clicked view, not the activity; it inflates the
                    // layout and is what the cached dialog's context is compared against.
                    Context context = view.getContext();
                    Dialog oldDialog = selectActivity.dialog;
                    // Recreate the dialog when it is missing or belongs to another context
                    if (oldDialog == null || !context.equals(oldDialog.getContext())) {
                        // The new dialog is stored on the activity, so later clicks reuse it while
                        // the check above passes.
                        selectActivity.dialog = new AppCompatDialog(selectActivity);
                    }
                    Dialog currentDialog = selectActivity.dialog;
                    Window window;
                    if (currentDialog == null) {
                        window = null;
                    } else {
                        window = currentDialog.getWindow();
                    }
                    if (window != null) {
                        // A transparent window background means only the inflated layout's own
                        // background shows.
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                    }
                    // Inflated with a null parent, so the root's layout params are not applied;
                    // the popup size is set on the window below instead.
                    View contentView = LayoutInflater.from(context).inflate(R.layout.popup_privileges, null);
                    // Content and size are applied after show(), and every click sets a freshly
                    // inflated view as the content.
                    selectActivity.dialog.show();
                    selectActivity.dialog.setContentView(contentView);
                    selectActivity.dialog.setCanceledOnTouchOutside(true);
                    Display defaultDisplay = selectActivity.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams attributes = selectActivity.dialog.getWindow().getAttributes();
                    // Size is a share of the display: on a 1080 x 2340 display the popup is 585 px
                    // tall (2340 x 0.25) and 777 px wide (1080 x 0.72 = 777.6, truncated by the
                    // int cast).
                    attributes.height = (int) (defaultDisplay.getHeight() * 0.25);
                    attributes.width = (int) (defaultDisplay.getWidth() * 0.72);
                    selectActivity.dialog.getWindow().setAttributes(attributes);
                    return;
                }
            default:
                {
                    UseragreeActivity useragreeActivity = (UseragreeActivity) this.target;
                    Log.e("test_", "===========");
                    useragreeActivity.finish();
                    return;
                }
        }
    }
}
