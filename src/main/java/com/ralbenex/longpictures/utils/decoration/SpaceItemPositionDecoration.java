/*
 * Gives each RecyclerView item offsets chosen by a numeric mode, using the same values for every
 * item. Modes 1001 to 1003 read the per-side fields, while 1004 to 1007 always use spacing. A mode
 * outside 1001 to 1007 leaves the rectangle as the base class set it.
 */
package com.ralbenex.longpictures.utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemPositionDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public int left;

    public int top;

    public int bottom;

    public int right;

    //1001表示四周，1002表示上下，1003表示左右，1004表示单上，1005表示单下，1006表示单右，1007表示单左
    public int mode;

    /**
     * The constructor copies spacing into all four side fields; because they are public, they can
     * be changed afterwards to give 1001 to 1003 different values per side.
     */
    public SpaceItemPositionDecoration(int mode,int spacing) {
        this.spacing = spacing;
        left = this.spacing;
        top = this.spacing;
        bottom = this.spacing;
        right = this.spacing;
        this.mode = mode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        switch (mode){
            case 1001:
                outRect.top = top;
                outRect.left = left;
                outRect.bottom = bottom;
                outRect.right = right;
                break;
            case 1002:
                outRect.bottom = bottom;
                outRect.top = top;
                break;
            case 1003:
                outRect.left = left;
                outRect.right = right;
                break;
            case 1004:
                outRect.top = spacing;
                break;
            case 1005:
                outRect.bottom = spacing;
                break;
            case 1006:
                outRect.right = spacing;
                break;
            case 1007:
                outRect.left = spacing;
                break;
        }
    }
}
