/*
 * A RecyclerView adapter whose holders are built from item_list; each holder looks up its
 * imageView once when created, so binding need not search the view tree.
 */
package com.ralbenex.longpictures.mainpager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralbenex.longpictures.R

class Adapter : RecyclerView.Adapter<Adapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        throw NullPointerException()
    }

    override fun getItemCount(): Int {
        throw NullPointerException()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Declared non-null, so a row that lacks the imageView id fails here with an exception
         * when the holder is built.
         */
        val imageView: ImageView = itemView.findViewById(R.id.imageView)

    }
}
