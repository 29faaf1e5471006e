package app.core;

import com.ralbenex.longpictures.adapter.DialogListAdapter;

/**
 * The list adapter of the crop screen's layout menu while it is open.
 */
public final class DialogAdapterHolder {
    public static DialogListAdapter adapter;
}
