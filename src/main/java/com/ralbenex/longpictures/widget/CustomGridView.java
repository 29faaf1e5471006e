/*
 * Draws a grid over the image view: the view splits into mAspectRatioWidth columns and
 * mAspectRatioHeight rows, cells with a non-zero flag are filled with gridPaint, and every cell
 * gets a light grey outline. Each setter stores its value and invalidates, so the next frame shows
 * the change. Nothing is drawn over the image unless showGrid is on, colors is non-empty and both
 * counts are positive.
 */
package com.ralbenex.longpictures.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A mask thumbnail: the mask image, or with showGrid a grid of mAspectRatioWidth x
 * mAspectRatioHeight cells whose flags (colors, row by row, non-zero fills) are drawn with
 * gridPaint.
 */
public class CustomGridView extends AppCompatImageView {
    /**
     * Callers can set this public paint's fill colour directly, but doing so does not invalidate
     * the view.
     */
    public Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showGrid;
    /**
     * onDraw unboxes each entry when comparing it with 0, so every entry must be non-null.
     */
    private Integer[] colors;
    private int mAspectRatioWidth = 3;
    private int mAspectRatioHeight = 3;

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.parseColor("#B25EFF"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
        if (showGrid) {
            // Turning the grid on clears the drawable, so the cells are drawn on an empty
            // background. Turning it off does not set a drawable again.
            setImageDrawable(null);
        }
        invalidate();
    }

    public void setColors(Integer[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setmAspectRatioWidth(int width) {
        mAspectRatioWidth = width;
        invalidate();
    }

    public void setmAspectRatioHeight(int height) {
        mAspectRatioHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showGrid || colors == null || colors.length == 0 || mAspectRatioWidth <= 0 || mAspectRatioHeight <= 0) {
            return;
        }
        float w = (float) getWidth() / mAspectRatioWidth;
        float h = (float) getHeight() / mAspectRatioHeight;
        // Cells run row by row. On a 300x300 view with a 3x3 grid, cell i = 5 has l = 5 % 3 * 100
        // = 200 and t = 5 / 3 * 100 = 100, using integer division.
        for (int i = 0; i < mAspectRatioWidth * mAspectRatioHeight; i++) {
            float l = i % mAspectRatioWidth * w;
            float t = i / mAspectRatioWidth * h;
            // Flags wrap with i % colors.length, so a shorter array repeats: {1, 0} fills cells 0,
            // 2, 4, 6 and 8 of a 3x3 grid.
            if (colors[i % colors.length] != 0) {
                canvas.drawRect(l, t, l + w, t + h, gridPaint);
            }
            // The outline is drawn after the fill, so filled cells keep their border.
            canvas.drawRect(l, t, l + w, t + h, linePaint);
        }
    }
}
