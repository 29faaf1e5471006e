/*
 * Wires the header of the second paging album screen to its fragment. setFragment stores the
 * fragment and sets dirty flag 0x1. executeBindings snapshots and clears the flags, then reuses or
 * creates one cached listener per kind, points each at the current fragment, and attaches them to
 * the title, selector, album name and count views. The back button gets a fixed callback, attached
 * only on a full rebind (flag 0x2), which reads the fragment when tapped. Tapping the selected
 * title posts the adapter's selected files as SD image sources on the event bus, and tapping the
 * selector toggles the fragment's folder popup.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbenex.longpictures.R;
import com.ralbenex.longpictures.base.BaseActivity;
import com.ralbenex.longpictures.fragment.album.PagingAlbumFragment_2;
import com.ralbenex.longpictures.fragment.album.adapter.AlbumPagingAdapter;

import callback.OnClickListener;

import java.util.ArrayList;

import bus.EventBusHelper;

import source.ImageSource;
import source.SourceType;

public class FragmentPagingAlbum2BindingImpl extends FragmentPagingAlbum2Binding implements OnClickListener.Listener {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the header and the list are found by id, in slots 6 and 7. Slots 1 to 5 hold views
        // the layout marks with binding tags, and slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_head_layout, 6);
        sViewsWithIds.put(R.id.rv_image_list_view, 7);
    }
    // listeners
    public SelectAllClickListener mSelectAllListener;
    /**
     * The listeners are cached across rebinds so the same objects are reattached. A new fragment
     * only replaces their value field.
     */
    public TextClickListener mTextListener;
    public NoOpClickListener mNoOpListener;
    public PopupClickListener mPopupListener;
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public FragmentPagingAlbum2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots hold the root, five tagged views and the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentPagingAlbum2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.ralbenex.longpictures.widget.selection.SelTextView) bindings[2]
            , (com.ralbenex.longpictures.widget.autofit.AutoFitTextView) bindings[4]
            , (com.ralbenex.longpictures.widget.autofit.AutoFitTextView) bindings[3]
            );
        // Clears the binding tags the layout put on these views, now that mapBindings has placed
        // each one in its slot.
        this.ivBack.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.tvTitle.setTag(null);
        this.selTextView.setTag(null);
        this.textAlbumName.setTag(null);
        this.textCount.setTag(null);
        setRootTag(root);
        // Source id 1 is the only callback, so onCallbackClick ignores the id. The callback is
        // created before invalidateAll so the first rebind has it to attach.
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    // back button: leaves the fragment
    @Override
    public final void onCallbackClick(int sourceId, View callbackArg) {
        // Reads mFragment at tap time, so this listener never needs rebinding when the fragment
        // changes. With no fragment set, the tap does nothing.
        PagingAlbumFragment_2 fragment = mFragment;
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // 3 is the same id that setFragment passes to notifyPropertyChanged. Every other id
            // returns false.
            case 3 :
                setFragment((PagingAlbumFragment_2) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable PagingAlbumFragment_2 Fragment) {
        // The field is written before the flag, so the rebind scheduled below reads the new
        // fragment. notifyPropertyChanged(3) informs any registered property observers.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setFragment arriving during binding
        // therefore sets a fresh flag for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PagingAlbumFragment_2 fragment = mFragment;
        SelectAllClickListener selectAllListener = null;
        // This is nonzero when the fragment changed (0x1) or a full rebind is due (0x2). After the
        // constructor only 0x2 is set, so the result is 0x2.
        long fragmentFlags = dirtyFlags & 0x3L;
        TextClickListener textListener;
        NoOpClickListener noOpListener;
        PopupClickListener popupListener;
        // With no fragment, all four listeners stay null, so the attach step below removes any
        // earlier listeners from the four views.
        if (fragmentFlags != 0 && fragment != null) {
            selectAllListener = mSelectAllListener;
            if (selectAllListener == null) {
                selectAllListener = new SelectAllClickListener();
                mSelectAllListener = selectAllListener;
            }
            selectAllListener.value = fragment;
            textListener = mTextListener;
            if (textListener == null) {
                textListener = new TextClickListener();
                mTextListener = textListener;
            }
            textListener.value = fragment;
            noOpListener = mNoOpListener;
            if (noOpListener == null) {
                noOpListener = new NoOpClickListener();
                mNoOpListener = noOpListener;
            }
            noOpListener.value = fragment;
            popupListener = mPopupListener;
            if (popupListener == null) {
                popupListener = new PopupClickListener();
                mPopupListener = popupListener;
            }
            popupListener.value = fragment;
        } else {
            textListener = null;
            noOpListener = null;
            popupListener = null;
        }
        // Runs only on a full rebind; a fragment change alone leaves the back listener as it is.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivBack.setOnClickListener(mCallback2);
        }
        if (fragmentFlags != 0) {
            this.tvTitle.setOnClickListener(selectAllListener);
            this.selTextView.setOnClickListener(popupListener);
            this.textAlbumName.setOnClickListener(textListener);
            this.textCount.setOnClickListener(noOpListener);
        }
    }
    // listener impls
    public static class PopupClickListener implements android.view.View.OnClickListener{
        /**
         * Filled in by executeBindings with the current fragment before this listener is attached.
         */
        public com.ralbenex.longpictures.fragment.album.PagingAlbumFragment_2 value;
        @Override
        public void onClick(android.view.View arg0) {
            com.ralbenex.longpictures.fragment.album.PagingAlbumFragment_2 value = this.value;
            // Taps for which BaseActivity.isFastClick returns true are dropped.
            if (!BaseActivity.isFastClick()) {
                // A null folderPopup makes the tap do nothing. Otherwise each accepted tap
                // alternates between dismissing the popup and showing it as a drop-down under the
                // tapped selector.
                PopupWindow popupWindow = value.folderPopup;
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(arg0);
                    }
                }
            }
        }
    }
    public static class NoOpClickListener implements android.view.View.OnClickListener{
        public com.ralbenex.longpictures.fragment.album.PagingAlbumFragment_2 value;
        @Override
        public void onClick(android.view.View arg0) {
            // clicks are ignored
        }
    }
    public static class TextClickListener implements android.view.View.OnClickListener{
        public com.ralbenex.longpictures.fragment.album.PagingAlbumFragment_2 value;
        @Override
        public void onClick(android.view.View arg0) {
            com.ralbenex.longpictures.fragment.album.PagingAlbumFragment_2 value = this.value;
            if (!BaseActivity.isFastClick()) {
                TextView textView;
                // Only a TextView source reaches toggleMultipleChoice; any other view is ignored.
                if (arg0 instanceof TextView) {
                    textView = (TextView) arg0;
                } else {
                    textView = null;
                }
                if (textView != null) {
                    value.toggleMultipleChoice(textView);
                }
            }
        }
    }
    public static class SelectAllClickListener implements android.view.View.OnClickListener{
        public com.ralbenex.longpictures.fragment.album.PagingAlbumFragment_2 value;
        @Override
        public void onClick(android.view.View arg0) {
            com.ralbenex.longpictures.fragment.album.PagingAlbumFragment_2 value = this.value;
            // Proceeds only when the tap is accepted, the adapter exists and the title is in its
            // selected state. The list keeps the order that getSelectedItems returns, so three
            // selected files give three SD sources.
            if (!BaseActivity.isFastClick() && value.pagingAdapter != null && arg0.isSelected()) {
                AlbumPagingAdapter adapter = value.pagingAdapter;
                // The size only presizes the list; the loop calls getSelectedItems again.
                int size = adapter.getSelectedItems().size();
                ArrayList<ImageSource> list = new ArrayList<>(size);
                for (AlbumPagingAdapter.SelectItem item : value.pagingAdapter.getSelectedItems()) {
                    list.add(new ImageSource(SourceType.SD, item.mediaFile));
                }
                // Handed on the event bus, as a single tap hands on its file.
                EventBusHelper.post(list);
            }
        }
    }
}
