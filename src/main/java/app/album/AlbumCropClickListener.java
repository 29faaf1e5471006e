/*
 * Handles the album bottom-bar button: after a debounce check it reads the fragment's index and
 * either opens the crop screen for one picked image or hands every picked image to the stitching
 * flow. Both paths read the selection from the AlbumPagingAdapter attached to the fragment's image
 * RecyclerView and map each selected item to its mediaFile. The stitching path publishes that list
 * through the host activity's Switcher. Only when that succeeds does it reveal the header, refresh
 * the grid and tear down the bottom bar whose binding and parent layout were passed in. A fast
 * repeat click, missing binding or adapter, or empty selection ends the click with no effect.
 */
package app.album;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.longpictures.LordeVoStitchingActivity;
import com.ralbenex.longpictures.base.BaseActivity;
import com.ralbenex.longpictures.databinding.FragmentPagingAlbumBinding;
import com.ralbenex.longpictures.databinding.IncludeAlbumBottomBinding;
import com.ralbenex.longpictures.fragment.album.AlbumFragment;
import com.ralbenex.longpictures.fragment.album.adapter.AlbumPagingAdapter;
import com.ralbenex.longpictures.mainpager.CropActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import logging.DebugLog;
import observer.Switcher;
import observer.SwitcherProvider;

import java.util.ArrayList;

/**
 * Holds the three objects a click needs; the bottom binding and its parent layout are touched only
 * on the stitching path, where the bar is removed.
 */
public final class AlbumCropClickListener implements View.OnClickListener {
    public final AlbumFragment fragment;
    public final IncludeAlbumBottomBinding bottomBinding;
    public final ConstraintLayout viewGroup;

    public AlbumCropClickListener(AlbumFragment albumFragment, IncludeAlbumBottomBinding includeAlbumBottomBinding, ConstraintLayout constraintLayout) {
        this.fragment = albumFragment;
        this.bottomBinding = includeAlbumBottomBinding;
        this.viewGroup = constraintLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AlbumFragment albumFragment = this.fragment;
        ViewDataBinding bottomBinding = this.bottomBinding;
        ViewGroup viewGroup = this.viewGroup;
        // 防止重复点击
        if (!BaseActivity.isFastClick()) {
            Integer fragmentIndex = albumFragment.getFragmentIndex();
            AlbumPagingAdapter adapter = null;
            // fragmentIndex is the intent's "pos"; any value other than 1,
            // including null, takes the crop path.
            if (fragmentIndex == null || fragmentIndex.intValue() != 1 || albumFragment.getFragmentIndex() == null) {
                // 进入裁剪页面
                FragmentPagingAlbumBinding binding = albumFragment.binding;
                RecyclerView recyclerView;
                RecyclerView.Adapter currentAdapter;
                // The assignment inside the condition reads the RecyclerView only when the binding
                // exists; a null binding or a list without an AlbumPagingAdapter leaves the
                // adapter null and the click does nothing.
                if (binding != null && (recyclerView = binding.rvImageListView) != null) {
                    currentAdapter = recyclerView.getAdapter();
                } else {
                    currentAdapter = null;
                }
                if (currentAdapter instanceof AlbumPagingAdapter) {
                    adapter = (AlbumPagingAdapter) currentAdapter;
                }
                if (adapter != null) {
                    Intent intent = new Intent(albumFragment.getContext(), CropActivity.class);
                    Iterable selectedItems = adapter.getSelectedItems();
                    // Presizes the list to the selection's size, or to 10 when the selection is
                    // not a Collection; each selected item contributes its mediaFile in iteration
                    // order.
                    ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
                    for (AlbumPagingAdapter.SelectItem selectItem : (Iterable<AlbumPagingAdapter.SelectItem>) selectedItems) {
                        list.add(selectItem.mediaFile);
                    }
                    DebugLog.log("list.size== " + list.size());
                    // Nothing starts when the selection is empty; with three selected items a, b
                    // and c, only c, the last in iteration order, is passed to CropActivity.
                    if (!list.isEmpty()) {
                        // The selected file is an info.ImageInfo, which is Parcelable.
                        intent.putExtra("FILE_NAME", (Parcelable) CollectionsKt.last(list));
                        albumFragment.startActivity(intent);
                    }
                }
            } else {
                // 把选中的图片交给拼图页面
                FragmentPagingAlbumBinding binding = albumFragment.binding;
                RecyclerView recyclerView;
                RecyclerView.Adapter currentAdapter;
                if (binding != null && (recyclerView = binding.rvImageListView) != null) {
                    currentAdapter = recyclerView.getAdapter();
                } else {
                    currentAdapter = null;
                }
                AlbumPagingAdapter pagingAdapter;
                if (currentAdapter instanceof AlbumPagingAdapter) {
                    pagingAdapter = (AlbumPagingAdapter) currentAdapter;
                } else {
                    pagingAdapter = null;
                }
                Unit notified;
                if (pagingAdapter != null) {
                    // An empty selection returns before anything is published or the bar is
                    // touched.
                    if (pagingAdapter.getSelectedItems().isEmpty()) {
                        return;
                    }
                    Iterable selectedItems = pagingAdapter.getSelectedItems();
                    ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
                    for (AlbumPagingAdapter.SelectItem selectItem : (Iterable<AlbumPagingAdapter.SelectItem>) selectedItems) {
                        list.add(selectItem.mediaFile);
                    }
                    FragmentActivity activity = albumFragment.getActivity();
                    SwitcherProvider host;
                    // The activity must implement SwitcherProvider with a non-null switcher. Otherwise notified
                    // stays null, and the bar stays in place.
                    if (activity instanceof SwitcherProvider) {
                        host = (SwitcherProvider) activity;
                    } else {
                        host = null;
                    }
                    if (host != null) {
                        Switcher subject = host.provideSwitcher();
                        if (subject != null) {
                            // Observers of the switcher receive the whole list of media files, and
                            // notified records that this delivery happened.
                            subject.notifyObservers(list);
                            notified = Unit.INSTANCE;
                        } else {
                            notified = null;
                        }
                    } else {
                        notified = null;
                    }
                } else {
                    notified = null;
                }
                if (notified != null) {
                    FragmentActivity activity = albumFragment.getActivity();
                    LordeVoStitchingActivity stitchingActivity;
                    if (activity instanceof LordeVoStitchingActivity) {
                        stitchingActivity = (LordeVoStitchingActivity) activity;
                    } else {
                        stitchingActivity = null;
                    }
                    if (stitchingActivity != null) {
                        // The stitching fragment is shown only when the host is a
                        // LordeVoStitchingActivity, while the header and bar changes below happen
                        // for any host that delivered the list.
                        stitchingActivity.showStitchingFragment(albumFragment);
                    }
                    // Marks the fragment as no longer the root view before the adapter is
                    // refreshed; the log line below reads the flag back.
                    albumFragment.getBuilder().setRootView(false);
                    FragmentPagingAlbumBinding albumBinding = albumFragment.binding;
                    View headerView;
                    if (albumBinding == null) {
                        headerView = null;
                    } else {
                        headerView = albumBinding.headerView;
                        // The header's confirm text takes over from the bar that is removed below.
                        albumBinding.tvTitle.setVisibility(View.VISIBLE);
                    }
                    if (headerView != null) {
                        headerView.setVisibility(View.VISIBLE);
                    }
                    DebugLog.log("test_", "isRootView" + albumFragment.getBuilder().isRootView());
                    albumFragment.refreshAdapter();
                    // The binding is unbound before its root view is detached from the parent
                    // layout, and then the fragment's reference is cleared so it no longer points
                    // at the removed bar.
                    bottomBinding.unbind();
                    viewGroup.removeView(bottomBinding.getRoot());
                    albumFragment.bottomBinding = null;
                }
            }
        }
    }
}
