/*
 * Fills a list from a string-array resource and gives each row a background by where it sits. The
 * first row gets the top rounded shape, the last row the bottom one, and every row between them
 * the middle one.
 */
package com.ralbenex.longpictures.adapter;

import android.content.Context;

import com.ralbenex.longpictures.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Arrays;

public class DialogListAdapter extends BaseQuickAdapter {

    public DialogListAdapter(Context context, int resource) {
        super(R.layout.item_dialog_grild);
        String[] items = context.getResources().getStringArray(resource);
        setNewData(Arrays.asList(items));
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        String it = (String) item;
        // With a single row, position 0 is also the last position, and this branch is checked
        // first, so that row gets the top background.
        if (helper.getLayoutPosition() == 0) {
            helper.setBackgroundResource(R.id.item_text, R.drawable.dialog_top_round);
        } else if (helper.getLayoutPosition() == getItemCount() - 1) {
            helper.setBackgroundResource(R.id.item_text, R.drawable.dialog_bottom_round);
        } else {
            helper.setBackgroundResource(R.id.item_text, R.drawable.dialog_content_round);
        }
        helper.setText(R.id.item_text, it);
    }

}
