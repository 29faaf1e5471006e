package app.core;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import bus.EventBusHelper;
import event.DialogEvent;

/**
 * A row of the layout menu: closes the menu and posts the row as a DialogEvent.
 */
public class DialogDismissItemClickListener implements OnItemClickListener {
    public final Dialog dialog;

    public DialogDismissItemClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        dialog.dismiss();
        EventBusHelper.post(new DialogEvent(position));
    }
}
