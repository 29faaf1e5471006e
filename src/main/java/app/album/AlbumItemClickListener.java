/*
 * Serves as the folder-list click handler for two album fragments, choosing the fragment type by
 * the kind set in its constructor. On a click it closes the folder popup and moves the checked
 * mark from the previous folder to the clicked one. It then redraws both rows, shows the folder
 * name in the selector text and launches an IO coroutine with the clicked folder. Both branches do
 * the same steps on each fragment's own fields.
 */
package app.album;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.ralbenex.longpictures.databinding.FragmentPagingAlbum2Binding;
import com.ralbenex.longpictures.databinding.FragmentPagingAlbumBinding;
import com.ralbenex.longpictures.fragment.album.PagingAlbumFragment;
import com.ralbenex.longpictures.fragment.album.PagingAlbumFragment_2;
import com.ralbenex.longpictures.fragment.album.adapter.AlbumFolderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.coroutine.CoroutineBuilders;
import kotlinx.coroutines.Dispatchers;
import model.AlbumFolder;

public final class AlbumItemClickListener implements OnItemClickListener {
    /**
     * 0 means target is a PagingAlbumFragment; 1, or any other value, means a
     * PagingAlbumFragment_2, and the switch casts target on that basis.
     */
    public final int kind;
    public final Object target;

    @Override // com.chad.library.adapter.base.listener.OnItemClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        switch (kind) {
            case 0: {
                PagingAlbumFragment albumFragment = (PagingAlbumFragment) target;
                PopupWindow popupWindow = albumFragment.folderPopupWindow;
                if (popupWindow != null) {
                    // The popup closes before the adapter check, so it is dismissed even when no
                    // folder adapter exists.
                    popupWindow.dismiss();
                }
                AlbumFolderAdapter albumFolderAdapter = albumFragment.folderAdapter;
                if (albumFolderAdapter == null) {
                    return;
                }
                AlbumFolder previousFolder = albumFragment.currentFolder;
                if (previousFolder != null) {
                    previousFolder.checked = false;
                }
                int previousIndex = albumFragment.selectedFolderIndex;
                albumFragment.selectedFolderIndex = position;
                AlbumFolder clickedFolder = albumFolderAdapter.getItem(position);
                clickedFolder.checked = true;
                albumFragment.currentFolder = clickedFolder;
                // Both the old and the new row are redrawn so the check mark moves; clicking the
                // already selected folder notifies the same position twice.
                albumFolderAdapter.notifyItemChanged(previousIndex);
                albumFolderAdapter.notifyItemChanged(albumFragment.selectedFolderIndex);
                FragmentPagingAlbumBinding fragmentPagingAlbumBinding = albumFragment.binding;
                TextView textView = null;
                if (fragmentPagingAlbumBinding != null) {
                    textView = fragmentPagingAlbumBinding.selTextView;
                }
                if (textView != null) {
                    textView.setText(clickedFolder.name);
                }
                // Mask 2 makes launch$default replace the start argument 0 with 1, which is
                // CoroutineStart.DEFAULT, while Dispatchers.IO is kept; the job belongs to the
                // fragment's lifecycle scope and is cancelled with it.
                CoroutineBuilders.launch$default(LifecycleOwnerKt.getLifecycleScope(albumFragment), Dispatchers.getIO(), 0, new FolderSelectSuspendLambda(albumFragment, clickedFolder), 2, null);
                return;
            }
            default: {
                PagingAlbumFragment_2 pagingAlbumFragment_2 = (PagingAlbumFragment_2) target;
                PopupWindow popupWindow = pagingAlbumFragment_2.folderPopup;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                AlbumFolderAdapter albumFolderAdapter = pagingAlbumFragment_2.folderAdapter;
                if (albumFolderAdapter == null) {
                    return;
                }
                AlbumFolder previousFolder = pagingAlbumFragment_2.selectedFolder;
                if (previousFolder != null) {
                    previousFolder.checked = false;
                }
                int previousIndex = pagingAlbumFragment_2.folderIndex;
                pagingAlbumFragment_2.folderIndex = position;
                AlbumFolder clickedFolder = albumFolderAdapter.getItem(position);
                clickedFolder.checked = true;
                pagingAlbumFragment_2.selectedFolder = clickedFolder;
                albumFolderAdapter.notifyItemChanged(previousIndex);
                albumFolderAdapter.notifyItemChanged(pagingAlbumFragment_2.folderIndex);
                FragmentPagingAlbum2Binding fragmentPagingAlbum2Binding = pagingAlbumFragment_2.binding;
                TextView textView = null;
                if (fragmentPagingAlbum2Binding != null) {
                    textView = fragmentPagingAlbum2Binding.selTextView;
                }
                if (textView != null) {
                    textView.setText(clickedFolder.name);
                }
                // Same launch as in the first branch, here with FolderRefreshSuspendLambda and the
                // second fragment.
                CoroutineBuilders.launch$default(LifecycleOwnerKt.getLifecycleScope(pagingAlbumFragment_2), Dispatchers.getIO(), 0, new FolderRefreshSuspendLambda(pagingAlbumFragment_2, clickedFolder), 2, null);
                return;
            }
        }
    }

    /**
     * Each constructor fixes kind once, so target is only ever cast to the type that matches it.
     */
    public AlbumItemClickListener(PagingAlbumFragment albumFragment) {
        this.kind = 0;
        this.target = albumFragment;
    }

    public AlbumItemClickListener(PagingAlbumFragment_2 pagingAlbumFragment_2) {
        this.kind = 1;
        this.target = pagingAlbumFragment_2;
    }
}
