/*
 * Binds each AlbumFolder to an item_album_folder row through data binding, and uses Glide to load
 * the path of the folder's first file as the cover, showing ic_placeholder while it loads.
 */
package com.ralbenex.longpictures.fragment.album.adapter

import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.databinding.ItemAlbumFolderBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import model.AlbumFolder

class AlbumFolderAdapter(data: MutableList<AlbumFolder>) : BaseQuickAdapter<AlbumFolder, BaseDataBindingHolder<ItemAlbumFolderBinding>>(R.layout.item_album_folder, data) {
    override fun convert(holder: BaseDataBindingHolder<ItemAlbumFolderBinding>, item: AlbumFolder) {
        // Any exception during binding or loading is swallowed, so the row is left partly bound
        // and the list does not fail.
        try {
            val dataBinding = holder.dataBinding
            if (dataBinding != null) {
                dataBinding.albumFolder = item
                // A folder with no files gets no Glide request, so the image view is left as it
                // was.
                if (item.albumFiles.size > 0) {
                    val imageView = dataBinding.image
                    Glide.with(imageView.context)
                        .load(item.albumFiles[0].path)
                        .placeholder(R.drawable.ic_placeholder)
                        .into(imageView)
                }
            }
        } catch (_: Exception) {
        }
    }

}
