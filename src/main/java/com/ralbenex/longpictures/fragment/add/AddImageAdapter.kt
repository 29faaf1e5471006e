/*
 * Shows the images to stitch as a draggable list with a footer that asks for more images, and
 * reports changes outward. The item count goes to countListener only when it differs from the last
 * reported value, and a footer click sends -1 on the same listener. Removals, additions and moves
 * are also posted to the Switcher as AdapterEvent objects. The delete icon is greyed while only
 * one item remains, and partial rebinds with a payload refresh just that icon when the count
 * crosses one. During a drag the list's own touch listener is detached and restored afterwards.
 */
package com.ralbenex.longpictures.fragment.add

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralbenex.longpictures.R
import com.ralbenex.longpictures.databinding.ItemLordeVoAddImageBinding
import com.ralbenex.longpictures.databinding.ItemLordeVoAddImageFooterBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

import config.StorageConfig

import logging.DebugLog

import event.AdapterEvent
import observer.Switcher

import info.ImageInfo
import app.image.ImageSource

/**
 * v is used only for its context when inflating the footer. When observable or countListener is
 * null, events or counts are simply not reported.
 */
class AddImageAdapter(
    v: RecyclerView,
    val observable: Switcher?,
    var countListener: ((Int) -> Unit)?
) : BaseQuickAdapter<ImageInfo, BaseDataBindingHolder<ItemLordeVoAddImageBinding>>(R.layout.item_long_picture_add_image),
    DraggableModule, OnItemDragListener {

    /**
     * Starts at -1, which no real count equals, so the first notifyCountChanged with a listener
     * set always reports.
     */
    var lastCount = -1

    init {
        val footerView = ItemLordeVoAddImageFooterBinding.inflate(
            LayoutInflater.from(v.context)
        )
        // The footer comes after all data items and is not part of the data list.
        addFooterView(footerView.root)
        footerView.addIcon.setOnClickListener {
            onAddClick(it)
        }
        footerView.addText.setOnClickListener {
            onAddClick(it)
        }

        // Dragging starts only from the view with id iv_move, since long-press dragging is off.
        // This adapter receives the drag callbacks.
        draggableModule.run {
            isDragEnabled = true
            toggleViewId = R.id.iv_move
            isDragOnLongPressEnabled = false
            setOnItemDragListener(this@AddImageAdapter)
        }

        // Reports the starting count at once, so a listener hears a value before any data change.
        notifyCountChanged()
    }

    override fun addData(newData: Collection<ImageInfo>) {
        // Captured before adding. Going from one item to more re-enables the delete icon, so row 0
        // is rebound with a payload. For example, 1 → 3 items refreshes only row 0's icon.
        val previousCount = getDefItemCount()
        super.addData(newData)
        notifyCountChanged()
        observable?.notifyObservers(AdapterEvent.ImagesAdded(newData))
        if (previousCount == 1) {
            notifyItemChanged(DEFAULT_POSITION, false)
        }
    }

    /**
     * Calls with an unchanged count report nothing, so repeated calls are cheap.
     */
    fun notifyCountChanged() {
        countListener?.run {
            val count = getDefItemCount()
            if (lastCount != count) {
                invoke(count)
                lastCount = count
            }
        }
    }

    /**
     * Loads uri first when StorageConfig.preferUri is set, otherwise path first, and falls back to
     * the other field. An item with neither throws RuntimeException when it is bound.
     */
    override fun convert(holder: BaseDataBindingHolder<ItemLordeVoAddImageBinding>, item: ImageInfo) {
        holder.dataBinding?.run {
            Glide.with(context).let { glide ->
                (if (StorageConfig.preferUri) {
                    item.uri?.let { glide.load(it) } ?: item.path?.let { glide.load(it) }
                } else {
                    item.path?.let { glide.load(it) } ?: item.uri?.let { glide.load(it) }
                } ?: glide.load(
                    // Neither a uri nor a path could be loaded directly, so decode the image source
                    (item.uri?.let { ImageSource.UriImageSource(it) }
                        ?: item.path?.let { ImageSource.FileImageSource(it) }
                        ?: throw RuntimeException("ImageSource create error")).decode()
                )).into(itemImage)
            }

            // Set anew on each bind, replacing the listener left on this recycled holder.
            deleteIcon.setOnClickListener {
                // The greyed icon of the last image removes nothing.
                if (getDefItemCount() == 1) return@setOnClickListener
                // layoutPosition is read at click time, so an item moved by dragging still removes
                // the right entry. The editor is told which image left.
                observable?.notifyObservers(AdapterEvent.ItemRemoved(getItem(holder.layoutPosition)))
                removeAt(holder.layoutPosition)
                notifyCountChanged()
                // Dropping to one item greys the remaining icon through the payload rebind of row
                // 0.
                if (getDefItemCount() == 1) {
                    notifyItemChanged(DEFAULT_POSITION, false)
                }
            }
            // The tint is set or cleared on every bind, because a recycled holder may still carry
            // the other state.
            if (getDefItemCount() == 1) {
                deleteIcon.setColorFilter(
                    ContextCompat.getColor(context, R.color.base_icon_text_disable_color),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                deleteIcon.colorFilter = null
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0

        @JvmStatic
        fun AddImageAdapter.onAddClick(v: View) {
            DebugLog.d("test_", "add")
            countListener?.run {
                invoke(-1)
            }
        }
    }

    /**
     * Replacing the whole list reports the new count. Unlike addData, no Switcher event is sent.
     */
    override fun setList(list: Collection<ImageInfo>?) {
        super.setList(list)
        notifyCountChanged()
    }

    /**
     * A payload rebind only updates the delete icon tint of row 0 and does not reload the image.
     * Other rows ignore the payload.
     */
    override fun convert(
        holder: BaseDataBindingHolder<ItemLordeVoAddImageBinding>,
        item: ImageInfo,
        payloads: List<Any>
    ) {
        holder.layoutPosition.run {
            if (this == DEFAULT_POSITION) {
                holder.dataBinding?.run {
                    if (getDefItemCount() == 1) {
                        deleteIcon.setColorFilter(
                            ContextCompat.getColor(context, R.color.base_icon_text_disable_color),
                            PorterDuff.Mode.SRC_IN
                        )
                    } else {
                        deleteIcon.colorFilter = null
                    }
                }
            }
        }
    }

    private var onTouchListener: View.OnTouchListener? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        // The listener can only be read back from an AddRecyclerView. For any other list, null is
        // saved and later restored.
        onTouchListener = (recyclerView as? AddRecyclerView)?.getOnTouchListener()
        recyclerView.setOnTouchListener(null)
    }

    override fun onItemDragMoving(
        source: RecyclerView.ViewHolder?,
        from: Int,
        target: RecyclerView.ViewHolder?,
        to: Int
    ) {
        notifyCountChanged()
        // Sent on each step of a drag, with a 50 ms vibration as feedback.
        observable?.notifyObservers(AdapterEvent.ItemMoved(from, to))
        (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.run {
            vibrate(50)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        // Puts back the listener saved in onItemDragStart. Without a prior drag start, null is
        // set.
        recyclerView.setOnTouchListener(onTouchListener)
    }
}
