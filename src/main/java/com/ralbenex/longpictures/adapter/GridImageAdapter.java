package com.ralbenex.longpictures.adapter;

import android.util.Log;

import com.ralbenex.longpictures.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImagePiece;
import app.util.PieceHolder;

/**
 * Shows the ImagePiece objects held in PieceHolder's mBodyLists. Every item must be an ImagePiece,
 * or the cast in convert fails.
 */
public class GridImageAdapter extends BaseQuickAdapter {
    public boolean showOriginal=false;
    public boolean bigLayout=false;

    public GridImageAdapter(boolean originShow) {
        super(R.layout.item_image_share_show, PieceHolder.getInstance().mBodyLists);
        Log.e("test_", "----adapter: " + PieceHolder.getInstance().mBodyLists.size());
        this.showOriginal = originShow;
    }

    /**
     * The big item layout is used whatever bigLayout holds. The flag only decides whether convert
     * sets the index text.
     */
    public GridImageAdapter(boolean bigLayout, boolean originShow) {
        super(R.layout.item_image_share_show_big, PieceHolder.getInstance().mBodyLists);
        Log.e("test_", "----adapter: " + PieceHolder.getInstance().mBodyLists.size());
        this.showOriginal = originShow;
        this.bigLayout = bigLayout;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        ImagePiece imgPiece = (ImagePiece) item;
        Log.d("test_", showOriginal + "");
        // showOriginal chooses getOriginalBitmap over mScaleBitmap. Only the small layout gets
        // mPosition as its index label.
        if (!bigLayout) {
            helper.setImageBitmap(R.id.item_img, showOriginal ? imgPiece.getOriginalBitmap() : imgPiece.mScaleBitmap)
                    .setText(R.id.item_index, imgPiece.mPosition + "");
        } else {
            helper.setImageBitmap(R.id.item_img, showOriginal ? imgPiece.getOriginalBitmap() : imgPiece.mScaleBitmap);
        }
    }
}
