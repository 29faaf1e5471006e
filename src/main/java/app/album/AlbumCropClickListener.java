package app.album;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.longpictures.LordeVoStitchingActivity;
import com.ralbenex.longpictures.base.BaseActivity;
import com.ralbenex.longpictures.databinding.FragmentPagingAlbumBinding;
import com.ralbenex.longpictures.databinding.IncludeAlbumBottomBinding;
import com.ralbenex.longpictures.fragment.album.AlbumFragment;
import com.ralbenex.longpictures.fragment.album.adapter.AlbumPagingAdapter;
import com.ralbenex.longpictures.mainpager.CropActivity;

import collections.CollectionUtils;
import collections.ListUtil;
import core.Unit;
import log.DebugLog;
import media.MediaFactory;
import media.MediaKind;
import media.MediaSpec;
import observer.Host;
import observer.Subject;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Bottom-bar click: either opens the crop screen for the selection, or hands the selection to the
 * stitching screen and removes the bar.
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
        // Every selected file is wrapped with this same kind on both paths.
        MediaKind kind = MediaKind.SD;
        // 防止重复点击
        if (!BaseActivity.isFastClick()) {
            Integer mediaType = albumFragment.mediaType;
            AlbumPagingAdapter adapter = null;
            // Any mediaType other than 1, including null, takes the crop path.
            if (mediaType == null || mediaType.intValue() != 1 || albumFragment.mediaType == null) {
                // 进入裁剪页面
                FragmentPagingAlbumBinding binding = albumFragment.binding;
                RecyclerView recyclerView;
                RecyclerView.Adapter currentAdapter;
                // A missing binding, list view or paging adapter leaves the click with no effect.
                if (binding != null && (recyclerView = binding.imageListView) != null) {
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
                    // The size is only a capacity hint; the list grows as needed.
                    ArrayList list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(selectedItems, 10));
                    for (AlbumPagingAdapter.SelectItem selectItem : (Iterable<AlbumPagingAdapter.SelectItem>) selectedItems) {
                        list.add(MediaFactory.create(new MediaSpec(kind, selectItem.mediaFile)));
                    }
                    DebugLog.log("list.size== " + list.size());
                    // An empty selection opens nothing. Only the last selected item is passed,
                    // under "FILE_NAME".
                    if (!list.isEmpty()) {
                        // The object MediaFactory creates must be Parcelable, or this cast throws.
                        intent.putExtra("FILE_NAME", (Parcelable) ListUtil.last(list));
                        albumFragment.startActivity(intent);
                    }
                }
            } else {
                // 把选中的图片交给拼图页面
                FragmentPagingAlbumBinding binding = albumFragment.binding;
                RecyclerView recyclerView;
                RecyclerView.Adapter currentAdapter;
                if (binding != null && (recyclerView = binding.imageListView) != null) {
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
                    // An empty selection returns before any observer is notified or the bar is
                    // touched.
                    if (pagingAdapter.getSelectedItems().isEmpty()) {
                        return;
                    }
                    Iterable selectedItems = pagingAdapter.getSelectedItems();
                    ArrayList list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(selectedItems, 10));
                    for (AlbumPagingAdapter.SelectItem selectItem : (Iterable<AlbumPagingAdapter.SelectItem>) selectedItems) {
                        list.add(MediaFactory.create(new MediaSpec(kind, selectItem.mediaFile)));
                    }
                    SupportActivity activity = albumFragment.mActivity;
                    Host host;
                    // The activity must implement Host with a non-null subject. Otherwise notified
                    // stays null, and the bar stays in place.
                    if (activity instanceof Host) {
                        host = (Host) activity;
                    } else {
                        host = null;
                    }
                    if (host != null) {
                        Subject subject = host.getSubject();
                        if (subject != null) {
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
                // Teardown runs only after observers have received the list.
                if (notified != null) {
                    SupportActivity activity = albumFragment.mActivity;
                    LordeVoStitchingActivity stitchingActivity;
                    if (activity instanceof LordeVoStitchingActivity) {
                        stitchingActivity = (LordeVoStitchingActivity) activity;
                    } else {
                        stitchingActivity = null;
                    }
                    if (stitchingActivity != null) {
                        stitchingActivity.showStitchingFragment(albumFragment);
                    }
                    albumFragment.getBuilder().setRootView(false);
                    FragmentPagingAlbumBinding albumBinding = albumFragment.binding;
                    View headerView;
                    if (albumBinding == null) {
                        headerView = null;
                    } else {
                        headerView = albumBinding.headerView;
                    }
                    if (headerView != null) {
                        headerView.setVisibility(View.VISIBLE);
                    }
                    DebugLog.log("test_", "isRootView" + albumFragment.getBuilder().isRootView());
                    albumFragment.refreshAdapter();
                    // The binding is unbound before its root is removed, and the fragment's
                    // reference is cleared, so it no longer points at the detached bar.
                    bottomBinding.unbind();
                    viewGroup.removeView(bottomBinding.getRoot());
                    albumFragment.bottomBinding = null;
                }
            }
        }
    }
}
