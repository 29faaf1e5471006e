/*
 * Declares the typed view references and a bindable fragment variable for the paging album screen,
 * including a banner container and the header layout. A concrete subclass passes the views in
 * through the constructor and implements setFragment, and getFragment returns whatever was last
 * stored.
 */
package com.ralbenex.longpictures.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.longpictures.fragment.album.PagingAlbumFragment;
import com.ralbenex.longpictures.widget.autofit.AutoFitTextView;
import com.ralbenex.longpictures.widget.selection.SelTextView;

public abstract class FragmentPagingAlbumBinding extends ViewDataBinding {
    public FragmentPagingAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, FrameLayout longpicMainBanner1, ConstraintLayout rlHeadLayout, RecyclerView rvImageListView, TextView tvTitle, SelTextView selTextView, AutoFitTextView textAlbumName, AutoFitTextView textCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.longpicMainBanner1 = longpicMainBanner1;
        // The rlHeadLayout argument is kept under the name headerView.
        this.headerView = rlHeadLayout;
        this.rvImageListView = rvImageListView;
        this.tvTitle = tvTitle;
        this.selTextView = selTextView;
        this.textAlbumName = textAlbumName;
        this.textCount = textCount;
    }
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final FrameLayout longpicMainBanner1;
    @NonNull
    public final ConstraintLayout headerView;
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
     * Holds the fragment that the header click listeners call into. It stays null until
     * setFragment is called.
     */
    @Bindable
    public PagingAlbumFragment mFragment;

    /**
     * FragmentPagingAlbumBindingImpl implements this by storing the fragment, setting dirty flag
     * 0x1 and scheduling a rebind that reattaches the header listeners.
     */
    public abstract void setFragment(@Nullable PagingAlbumFragment fragment);

    @Nullable
    public PagingAlbumFragment getFragment() {
        return mFragment;
    }
}
