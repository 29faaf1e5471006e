/*
 * Adds a fixed gap to every RecyclerView item, either on all four sides or on the one side that
 * side selects. Sides it does not pick keep what the base class set.
 */
package com.ralbenex.longpictures.utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int space;

    //0表示四周，1表示左，2表示上，3表示右，其他表示下
    public int side;

    public SpaceItemDecoration(int space, int side) {
        this.space = space;
        this.side = side;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (side == 0) {
            outRect.left = space;
            outRect.bottom = space;
            outRect.top = space;
            outRect.right = space;
        } else if (side == 1) {
            outRect.left = space;
        } else if (side == 2) {
            outRect.top = space;
        } else if (side == 3) {
            outRect.right = space;
        } else {
            outRect.bottom = space;
        }
    }
}
