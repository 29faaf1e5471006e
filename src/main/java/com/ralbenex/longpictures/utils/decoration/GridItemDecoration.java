/*
 * Zeroes the top and left offsets of every grid item, plus the right offset in the last column and
 * the bottom offset in the last row, after the base class fills the rectangle.
 */
package com.ralbenex.longpictures.utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        //判断当前项是否在最后一行：总数能整除spanCount时最后一行有spanCount个，否则有余数个
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Stays 0 for any other layout manager, and then no item counts as being in the last row or
        // column.
        int spanCount = 0;
        if (null != layoutManager && layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (null != layoutManager && layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // The RecyclerView must already have an adapter, since its item count is read here.
        int itemCount = parent.getAdapter().getItemCount();
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        boolean isLastRow = false;
        if (0 != spanCount) {
            int mod = itemCount % spanCount;
            // The last row holds mod items, or a full spanCount when the count divides evenly: 7
            // items over 3 spans give mod 1, so only position 6 counts; 6 items give positions 3
            // to 5.
            isLastRow = position >= itemCount - (mod == 0 ? spanCount : mod);
        }
        // With spanCount 3, positions 2, 5 and 8 satisfy (position + 1) % 3 == 0.
        boolean isLastColumn = 0 != spanCount && (position + 1) % spanCount == 0;
        outRect.top = 0;
        outRect.left = 0;
        if (isLastColumn) {
            outRect.right = 0;
        }
        if (isLastRow) {
            outRect.bottom = 0;
        }
    }
}
