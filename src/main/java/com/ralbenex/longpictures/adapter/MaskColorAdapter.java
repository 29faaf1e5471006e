/*
 * Lists colour resources from the mask_color array as selectable swatches and marks one as chosen.
 * The constructor reads the resource ids, skipping array index 0 when withDefault is set, and in
 * that case selects position 0. setSelectedPosition redraws only the previous and new rows.
 * convert gives the selected swatch a purple border at full size, shrinks the others to 75%, and
 * on a tap selects the row and posts its resolved colour.
 */
package com.ralbenex.longpictures.adapter;

import android.content.Context;
import android.content.res.TypedArray;

import com.ralbenex.longpictures.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import bus.EventBusHelper;
import event.MaskEvent;

public class MaskColorAdapter extends BaseQuickAdapter {
    public Context context;
    /**
     * -1 means no swatch is chosen; this is the starting state when withDefault is false.
     */
    public int selectedPosition = -1;
    public boolean withDefault = false;

    public MaskColorAdapter(Context context, boolean withDefault) {
        super(R.layout.item_color_select);
        this.context = context;
        this.withDefault = withDefault;
        ArrayList<Integer> data = new ArrayList<>();
        TypedArray ar = context.getResources().obtainTypedArray(R.array.mask_color);
        // The loop bound is the length of the same array read as ints, while the ids come from the
        // TypedArray. With withDefault, adapter position n holds array index n+1, and an entry
        // without a resource falls back to mask_00.
        for (int i = withDefault ? 1 : 0; i < context.getResources().getIntArray(R.array.mask_color).length; i++) {
            int id = ar.getResourceId(i, R.color.mask_00);
            data.add(id);
        }
        // The TypedArray is recycled only after every id has been read from it.
        ar.recycle();
        this.setNewData(data);
        if (withDefault) {
            setSelectedPosition(0);
        }
    }

    public void setSelectedPosition(int position) {
        // A repeated tap on the chosen swatch returns here without redrawing anything; otherwise
        // the old row and the new row are both rebound.
        if (position == selectedPosition) {
            return;
        }
        int old = selectedPosition;
        selectedPosition = position;
        this.notifyItemChanged(old);
        this.notifyItemChanged(position);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        Integer id = (Integer) item;
        RoundedImageView colorView = helper.getView(R.id.item_color);
        helper.setBackgroundResource(R.id.item_color, id);
        if (selectedPosition == helper.getLayoutPosition()) {
            colorView.setBorderColor(context.getResources().getColor(R.color.purple_500));
            colorView.setBorderWidth(10f);
            colorView.setScaleX(1);
            colorView.setScaleY(1);
        } else {
            // Unselected swatches still show a thin grey ring on one row: position 0 with
            // withDefault, position 1 without it, presumably so the same array entry stays marked
            // in both layouts.
            if(withDefault){
                if (helper.getLayoutPosition() == 0) {
                    colorView.setBorderColor(context.getResources().getColor(R.color.gray_500));
                    colorView.setBorderWidth(5f);
                } else {
                    colorView.setBorderWidth(0f);
                }
            }else {
                if (helper.getLayoutPosition() == 1) {
                    colorView.setBorderColor(context.getResources().getColor(R.color.gray_500));
                    colorView.setBorderWidth(5f);
                } else {
                    colorView.setBorderWidth(0f);
                }
            }
            colorView.setScaleX(0.75f);
            colorView.setScaleY(0.75f);
        }

        // The position is read at click time, so a row that has moved selects where it is now.
        // The colour goes to the crop screen as MaskEvent 1002.
        helper.getView(R.id.item_color).setOnClickListener(view -> {
            setSelectedPosition(helper.getLayoutPosition());
            EventBusHelper.post(new MaskEvent(1002, context.getResources().getColor(id)));
        });

    }

}
