/*
 * Wires the header of the paging album screen to its fragment. setFragment stores the fragment and
 * sets dirty flag 0x1. executeBindings snapshots and clears the flags, then reuses or creates one
 * cached listener per kind, points each at the current fragment, and attaches them to the title,
 * selector, album name and count views. The back button's fixed callback is attached only on a
 * full rebind (flag 0x2) and reads the fragment when tapped. Tapping the selected title hands the
 * adapter's selected files, as SD image sources, straight to the fragment's
 * onMultipleItemsSelected, and tapping the selector toggles the fragment's folder popup window.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbenex.longpictures.R;
import com.ralbenex.longpictures.base.BaseActivity;
import com.ralbenex.longpictures.fragment.album.PagingAlbumFragment;
import com.ralbenex.longpictures.fragment.album.adapter.AlbumPagingAdapter;

import callback.OnClickListener;

import java.util.ArrayList;

import source.ImageSource;
import source.SourceType;

public class FragmentPagingAlbumBindingImpl extends FragmentPagingAlbumBinding implements OnClickListener.Listener {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The header, banner and list are found by id in slots 6 to 8. Slots 1 to 5 hold tagged
        // views and slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_head_layout, 6);
        sViewsWithIds.put(R.id.longpic_main_banner1, 7);
        sViewsWithIds.put(R.id.rv_image_list_view, 8);
    }
    // listeners
    public NoOpClickListener mNoOpListener;
    /**
     * The listeners are cached across rebinds and reattached each time. A new fragment only
     * replaces each one's value field.
     */
    public SelectAllClickListener mSelectAllListener;
    public TextClickListener mTextListener;
    public PopupClickListener mPopupListener;
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public FragmentPagingAlbumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots hold the root, five tagged views and the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private FragmentPagingAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (com.ralbenex.longpictures.widget.selection.SelTextView) bindings[2]
            , (com.ralbenex.longpictures.widget.autofit.AutoFitTextView) bindings[4]
            , (com.ralbenex.longpictures.widget.autofit.AutoFitTextView) bindings[3]
            );
        // Clears the binding tags on these views once mapBindings has placed them in their slots.
        this.ivBack.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.tvTitle.setTag(null);
        this.selTextView.setTag(null);
        this.textAlbumName.setTag(null);
        this.textCount.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first rebind attaches it to the back button. Its
        // source id 1 is the only one, and onCallbackClick does not check it.
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    // back button: leaves the fragment
    @Override
    public final void onCallbackClick(int sourceId, View callbackArg) {
        // The fragment is read at tap time, so a new fragment needs no new back listener. With no
        // fragment set, the tap does nothing.
        PagingAlbumFragment fragment = mFragment;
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
            // 2 is the id that setFragment passes to notifyPropertyChanged. Other ids return false
            // without effect.
            case 2 :
                setFragment((PagingAlbumFragment) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable PagingAlbumFragment Fragment) {
        // Stored before the flag is set, so the rebind requested below binds the new fragment.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setFragment during binding therefore
        // sets a new flag and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PagingAlbumFragment fragment = mFragment;
        SelectAllClickListener selectAllListener = null;
        // For example, flag 0x1 after setFragment gives 0x1, and 0x2 from invalidateAll gives 0x2.
        // Only 0x0 skips the four header views.
        long fragmentFlags = dirtyFlags & 0x3L;
        TextClickListener textListener;
        PopupClickListener popupListener;
        NoOpClickListener noOpListener;
        // A null fragment leaves all four listeners null, and setting null below clears whatever
        // listener each view had.
        if (fragmentFlags != 0 && fragment != null) {
            noOpListener = mNoOpListener;
            if (noOpListener == null) {
                noOpListener = new NoOpClickListener();
                mNoOpListener = noOpListener;
            }
            noOpListener.value = fragment;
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
            popupListener = mPopupListener;
            if (popupListener == null) {
                popupListener = new PopupClickListener();
                mPopupListener = popupListener;
            }
            popupListener.value = fragment;
        } else {
            noOpListener = null;
            textListener = null;
            popupListener = null;
        }
        // The back callback is fixed, so it is attached only on a full rebind.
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
        public com.ralbenex.longpictures.fragment.album.PagingAlbumFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            com.ralbenex.longpictures.fragment.album.PagingAlbumFragment value = this.value;
            // Taps for which BaseActivity.isFastClick returns true are dropped.
            if (!BaseActivity.isFastClick()) {
                // A null folderPopupWindow makes the tap do nothing. Otherwise each accepted tap
                // alternates between dismissing the popup and showing it under the tapped
                // selector.
                PopupWindow popupWindow = value.folderPopupWindow;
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
    public static class TextClickListener implements android.view.View.OnClickListener{
        public com.ralbenex.longpictures.fragment.album.PagingAlbumFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            com.ralbenex.longpictures.fragment.album.PagingAlbumFragment value = this.value;
            if (!BaseActivity.isFastClick()) {
                TextView textView;
                // Only a TextView is passed on to toggleMultipleChoice; other sources are ignored.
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
        public com.ralbenex.longpictures.fragment.album.PagingAlbumFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            com.ralbenex.longpictures.fragment.album.PagingAlbumFragment value = this.value;
            // Proceeds only when the tap is accepted, the adapter exists and the title is in its
            // selected state. An unselected title does nothing.
            if (!BaseActivity.isFastClick() && value.pagingAdapter != null && arg0.isSelected()) {
                AlbumPagingAdapter adapter = value.pagingAdapter;
                // The size is used only to presize the list. For two selected items, the list
                // receives two SD sources in getSelectedItems order.
                int size = adapter.getSelectedItems().size();
                ArrayList<ImageSource> list = new ArrayList<>(size);
                for (AlbumPagingAdapter.SelectItem item : value.pagingAdapter.getSelectedItems()) {
                    list.add(new ImageSource(SourceType.SD, item.mediaFile));
                }
                // An empty selection still reaches onMultipleItemsSelected, as an empty list.
                value.onMultipleItemsSelected(list);
            }
        }
    }
    public static class NoOpClickListener implements android.view.View.OnClickListener{
        public com.ralbenex.longpictures.fragment.album.PagingAlbumFragment value;
        @Override
        public void onClick(android.view.View arg0) {
            // clicks are ignored
        }
    }
}
