package click

import android.view.View
import app.album.FolderBase
import com.ralbenex.longpictures.fragment.album.adapter.AlbumPagingAdapter
import info.ImageInfo

/**
 * A tap on a grid cell. With numbers shown it selects the file, or deselects it and renumbers the
 * files picked after it, then tells the listener whether anything is still selected. Otherwise the
 * file goes to the listener's onItemClick. Placeholders and the camera tile are ignored.
 */
class ItemClickListener(
    private val item: ImageInfo?,
    private val adapter: AlbumPagingAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (item == null || item is FolderBase) return
        // The row's position now: a folder switch can move a cell without rebinding it.
        val position = (v.parent as? androidx.recyclerview.widget.RecyclerView)?.getChildAdapterPosition(v)?.takeIf { it >= 0 } ?: position
        if (!adapter.showNumbers) {
            adapter.listener?.onItemClick(adapter, position, item)
            return
        }
        val selected = adapter.selectedItems
        val index = selected.indexOfFirst { it.mediaFile === item }
        if (index < 0) {
            adapter.selectItem(position, item)
        } else {
            selected.removeAt(index)
            item.selectedPosition = -1
            item.selected = false
            adapter.notifyItemChanged(position, false)
            // Positions belong to their folder's list, so only rows of the shown folder are redrawn.
            for (i in index until selected.size) {
                selected[i].mediaFile.selectedPosition = i
                if (selected[i].folder == adapter.folderProvider?.invoke()) {
                    adapter.notifyItemChanged(selected[i].position, true)
                }
            }
        }
        if (selected.isEmpty()) adapter.listener?.onSelectionChanged() else adapter.listener?.onCameraClick()
    }
}
