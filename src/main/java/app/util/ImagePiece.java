package app.util;

import android.graphics.Bitmap;

/**
 * One piece of the sliced picture; index runs from 1. watermarked is a stamped copy, made only for
 * the last piece when a watermark is due.
 */
public class ImagePiece {
    public Bitmap bitmap;
    public int index;
    public Bitmap watermarked;

    /**
     * The piece as shown and shared: the watermarked copy when there is one.
     */
    public Bitmap getBitmap() {
        return watermarked != null ? watermarked : bitmap;
    }
}
