/*
 * Declares the typed view references and the bindable fragment variable for the second paging
 * album screen. A concrete subclass supplies the views through the constructor and implements
 * setFragment, and getFragment returns the stored value.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.longpictures.fragment.album.PagingAlbumFragment_2;
import com.ralbenex.longpictures.widget.autofit.AutoFitTextView;
import com.ralbenex.longpictures.widget.selection.SelTextView;

public abstract class FragmentPagingAlbum2Binding extends ViewDataBinding {
    public FragmentPagingAlbum2Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, ConstraintLayout rlHeadLayout, RecyclerView rvImageListView, TextView tvTitle, SelTextView selTextView, AutoFitTextView textAlbumName, AutoFitTextView textCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.rvImageListView = rvImageListView;
        this.tvTitle = tvTitle;
        this.selTextView = selTextView;
        this.textAlbumName = textAlbumName;
        this.textCount = textCount;
    }
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RecyclerView rvImageListView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final SelTextView selTextView;
    @NonNull
    public final AutoFitTextView textAlbumName;
    @NonNull
    public final AutoFitTextView textCount;

    /**
     * Holds the fragment that the click listeners call into. It stays null until setFragment runs,
     * and getFragment then returns it.
     */
    @Bindable
    public PagingAlbumFragment_2 mFragment;

    /**
     * FragmentPagingAlbum2BindingImpl implements this by storing the fragment, setting dirty flag
     * 0x1 and scheduling a rebind that reattaches the header listeners.
     */
    public abstract void setFragment(@Nullable PagingAlbumFragment_2 fragment);

    @Nullable
    public PagingAlbumFragment_2 getFragment() {
        return mFragment;
    }
}
