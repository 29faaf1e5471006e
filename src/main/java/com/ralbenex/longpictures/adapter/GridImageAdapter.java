package com.ralbenex.longpictures.adapter;

import android.util.Log;

import com.ralbenex.longpictures.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ImagePiece;
import app.util.PieceHolder;

/**
 * Shows the ImagePiece objects held in PieceHolder's pieces. Every item must be an ImagePiece,
 * or the cast in convert fails.
 */
public class GridImageAdapter extends BaseQuickAdapter {
    public boolean showOriginal=false;
    public boolean bigLayout=false;

    public GridImageAdapter(boolean originShow) {
        super(R.layout.item_image_share_show, PieceHolder.getInstance().pieces);
        Log.e("test_", "----adapter: " + PieceHolder.getInstance().pieces.size());
        this.showOriginal = originShow;
    }

    /**
     * The big item layout is used whatever bigLayout holds. The flag only decides whether convert
     * sets the index text.
     */
    public GridImageAdapter(boolean bigLayout, boolean originShow) {
        super(R.layout.item_image_share_show_big, PieceHolder.getInstance().pieces);
        Log.e("test_", "----adapter: " + PieceHolder.getInstance().pieces.size());
        this.showOriginal = originShow;
        this.bigLayout = bigLayout;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        ImagePiece imgPiece = (ImagePiece) item;
        Log.d("test_", showOriginal + "");
        // showOriginal shows the piece as shared (watermark included) instead of the plain one.
        // Only the small layout gets the index label.
        if (!bigLayout) {
            helper.setImageBitmap(R.id.item_img, showOriginal ? imgPiece.getBitmap() : imgPiece.bitmap)
                    .setText(R.id.item_index, imgPiece.index + "");
        } else {
            helper.setImageBitmap(R.id.item_img, showOriginal ? imgPiece.getBitmap() : imgPiece.bitmap);
        }
    }
}
