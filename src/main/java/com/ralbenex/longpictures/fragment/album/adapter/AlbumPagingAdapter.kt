/*
 * A paging adapter for a media grid that can start with a camera entry at position 0, followed by
 * rows whose images Glide loads from each file's path. Selection is kept in two places:
 * selectedItems holds an ordered list of folder, position and file, and each file carries its own
 * selected and selectedPosition. selectItem appends and numbers an entry, while
 * removeFolderSelection and clearSelection undo the entries. Redraws go through notifyItemChanged
 * with a Boolean payload, and the three-argument bind then refreshes the number badge. Clicks go
 * to an ItemClickListener or a DialogClickListener built with this adapter.
 */
package com.ralbenex.longpictures.fragment.album.adapter

import app.ui.click.DialogClickListener
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import click.ItemClickListener
import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.databinding.ItemPagingAlbumBinding
import com.ralbenex.longpictures.databinding.ItemPagingCameraBinding
import com.bumptech.glide.Glide
import app.album.FolderBase
import info.ImageInfo as MediaFile

class AlbumPagingAdapter(
    var listener: AlbumItemListener?,
    val currentFolder: String?,
    val hasCamera: Boolean,
    val folderProvider: (() -> String?)?,
) : PagingDataAdapter<MediaFile, RecyclerView.ViewHolder>(AlbumItemCallback()) {

    /**
     * When false, bindSelectNumber hides the badge on every row, even for selected files.
     */
    var showNumbers: Boolean = false

    /**
     * Veto hook: a true result blocks selectItem, while null or false lets the selection through.
     */
    var selectPredicate: ((AlbumPagingAdapter, Int, MediaFile) -> Boolean)? = null
    var onLimitReached: (() -> Unit)? = null
    /**
     * selectItem refuses once selectedItems holds this many entries and calls onLimitReached
     * instead; with the default of 9, the tenth pick fails.
     */
    var maxSelection = 9

    /**
     * List order matches the shown numbers: entry i has selectedPosition i and is displayed as i +
     * 1.
     */
    val selectedItems: MutableList<SelectItem> by lazy { mutableListOf() }

    fun clearSelection() {
        // removeFolderSelection clears the numbers, redraws the shown folder's rows and tells the
        // listener; the selected flags are reset here as well.
        selectedItems.forEach { it.mediaFile.selected = false }
        removeFolderSelection()
    }

    /**
     * folder is the value folderProvider returned at selection time, and position is the adapter
     * index at that time.
     */
    data class SelectItem(val folder: String?, val position: Int, @JvmField val mediaFile: MediaFile)

    /**
     * Resets each entry's selectedPosition to -1 and empties the list. It redraws only entries
     * whose folder equals the current one, since positions saved under another folder would point
     * at unrelated rows here.
     */
    fun removeFolderSelection() {
        /**
         * Captured before the loop empties the list, so the listener hears onSelectionCleared only
         * if something was selected.
         */
        val empty = selectedItems.isEmpty()
        /**
         * Removing through the iterator avoids a ConcurrentModificationException while the list is
         * being walked.
         */
        val iterator = selectedItems.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            item.mediaFile.selectedPosition = -1
            iterator.remove()
            val folder = item.folder
            if (folder == folderProvider?.invoke()) {
                notifyItemChanged(item.position, false)
            }
        }
        if (!empty)
            listener?.onSelectionCleared()
    }

    // 已达上限或被 selectPredicate 拦截时返回 false
    fun selectItem(position: Int, mediaFile: MediaFile): Boolean {
        if (selectedItems.size >= maxSelection) {
            onLimitReached?.invoke()
            return false
        }
        selectPredicate?.invoke(this, position, mediaFile)?.let {
            if (it) {
                return false
            }
        }
        // The list size before the add becomes the zero-based rank: with two files already chosen,
        // this one gets 2 and shows badge 3.
        mediaFile.selectedPosition = selectedItems.size
        mediaFile.selected = true
        selectedItems.add(SelectItem(
            folderProvider?.invoke(),
            position,
            mediaFile
        ))
        notifyItemChanged(position, true)
        return true
    }


    interface AlbumItemListener {
        fun onCameraClick()

        fun onItemClick(adapter: AlbumPagingAdapter, position: Int, mediaFile: MediaFile)

        fun onSelectionChanged()

        fun onSelectionCleared()
    }

    class AlbumHolder(val binding: ItemPagingAlbumBinding) : RecyclerView.ViewHolder(binding.root) {
        val image: ImageView = binding.itemImage
    }

    class CameraHolder(binding: ItemPagingCameraBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Items are matched by id; contents count as changed when path, isSelectable or
     * selectedPosition differs.
     */
    class AlbumItemCallback : DiffUtil.ItemCallback<MediaFile>() {
        override fun areItemsTheSame(oldItem: MediaFile, newItem: MediaFile): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: MediaFile, newItem: MediaFile): Boolean {
            return oldItem.path == newItem.path
                    && oldItem.isSelectable == newItem.isSelectable
                    && oldItem.selectedPosition == newItem.selectedPosition
        }
    }

    /**
     * A badge shows only when showNumbers is on and the item's selectedPosition is 0 or more, so
     * selectedPosition 0 shows 1. A null item yields no badge.
     */
    fun bindSelectNumber(holder: AlbumHolder, position: Int) {
        if (showNumbers) {

            val selectedPosition = getItem(position)?.selectedPosition
            val showNum = selectedPosition != null && selectedPosition >= 0
            holder.binding.itemImage.showNum = showNum
            if (showNum) {
                holder.binding.itemImage.numValues = selectedPosition!! + 1
            }
        } else {
            holder.binding.itemImage.showNum = false
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // super falls back to the two-argument bind, so the whole row is drawn before the badge is
        // set again.
        super.onBindViewHolder(holder, position, payloads)
        if (holder is AlbumHolder) {
            bindSelectNumber(holder, position)
        }
    }


    // 0：拍照入口，1：媒体文件
    override fun getItemViewType(position: Int): Int {
        // With hasCamera, only position 0 is the camera type; every other position, and position 0
        // when there is no camera, is a media row.
        return if (hasCamera && position == 0) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            CameraHolder(
                ItemPagingCameraBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else {
            AlbumHolder(
                ItemPagingAlbumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is AlbumHolder) {
            try {
                // Clearing the request stops a pending load from landing in the reused view; any
                // error is ignored.
                Glide.with(holder.image).clear(holder.image)
            } catch (_: Exception) {
            }
        }
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AlbumHolder) {
            val item = getItem(position)

            // FolderBase items show the ic_album_camera drawable instead of a file path; a null
            // item also takes the first branch, with a null path.
            if (item !is FolderBase) {
                try {
                    Glide.with(holder.image)
                            .load(item?.path)
                            .placeholder(R.drawable.ic_placeholder)
                            .into(holder.image)
                } catch (_: Exception) {
                }
            } else {
                try {
                    Glide.with(holder.image)
                            .load(R.drawable.ic_album_camera)
                            .placeholder(R.drawable.ic_placeholder)
                            .into(holder.image)
                } catch (_: Exception) {
                }
            }
            bindSelectNumber(holder, position)

            // A new listener is set on every bind, carrying that bind's item and position.
            holder.itemView.setOnClickListener(
                ItemClickListener(item, this, position)
            )
        } else if (holder is CameraHolder) {
            holder.itemView.setOnClickListener(
                DialogClickListener(this)
            )
        }
    }


}
