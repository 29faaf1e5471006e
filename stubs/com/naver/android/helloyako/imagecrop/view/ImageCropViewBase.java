// Stand-in for the crop view's image view base: an image drawn through a matrix that can be panned.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public abstract class ImageCropViewBase extends AppCompatImageView {
    /** Posts the pan steps of crop.EaseOutScroller. */
    public final Handler h = new Handler(Looper.getMainLooper());
    protected final Matrix displayMatrix = new Matrix();

    public ImageCropViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** Moves the image by dx, dy view pixels. */
    public void h(double dx, double dy) {
        displayMatrix.postTranslate((float) dx, (float) dy);
        setImageMatrix(displayMatrix);
    }
}
