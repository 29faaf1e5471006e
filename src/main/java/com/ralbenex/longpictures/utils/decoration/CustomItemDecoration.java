/*
 * Extends RecyclerView's item decoration and first lets the base class fill each item's offset
 * rectangle.
 */
package com.ralbenex.longpictures.utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CustomItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        throw null;
    }
}
