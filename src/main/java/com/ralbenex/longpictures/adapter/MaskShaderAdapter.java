/*
 * Shows 16 shader previews with the values 0 to 15. Each CustomShaderView draws the shader whose
 * index is its item value, and the row whose value equals selectedPosition shows its selection
 * marker.
 */
package com.ralbenex.longpictures.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.ralbenex.longpictures.R;
import com.ralbenex.longpictures.widget.CustomShaderView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class MaskShaderAdapter extends BaseQuickAdapter {
    /**
     * Compared with the item value rather than the layout position; the two agree only because the
     * data is 0 to 15 in order. A change here shows only once rows are rebound.
     */
    public int selectedPosition = 0;

    public MaskShaderAdapter() {
        super(R.layout.item_shader);

        ArrayList<Integer> data = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            data.add(i);
        }
        this.setNewData(data);

    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        Integer id = (Integer) item;
        LinearLayout itemView = helper.getView(R.id.item);
        CustomShaderView customShaderView = helper.getView(R.id.item_shader);
        View selectView = helper.getView(R.id.selectView);
        customShaderView.setSelectShaderPosition(id);
        if (id == selectedPosition) {
            selectView.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE keeps the marker's space, so selected and unselected rows are the same
            // size.
            selectView.setVisibility(View.INVISIBLE);
        }

    }

}
