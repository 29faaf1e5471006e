/*
 * Paints a horizontal red-to-red gradient across the view and turns each touch's x position into a
 * hue, which it reports through an optional listener. onSizeChanged rebuilds the gradient so its
 * stops span the current width, and onDraw only fills the view with that paint.
 */
package com.ralbenex.longpictures.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue bar: touching it picks the fully saturated colour under the finger.
 */
public class ColorPickerView extends View {
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * There are seven stops with red at both ends, so the bar wraps around the hue circle. Passing
     * null positions spaces the stops evenly.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangedListener listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout the width is 0, and this check keeps the hue division from dividing by it.
        if (getWidth() > 0 && listener != null) {
            // Clamping keeps a drag past either edge at that edge's colour.
            float x = Math.max(0f, Math.min(event.getX(), getWidth()));
            // The hue is x / width * 360. On a 360 px bar, x = 120 gives hue 120 (green), matching
            // the third stop, and x = 360 gives 360, which % 360 folds back to red.
            listener.onColorChanged(Color.HSVToColor(new float[]{x / getWidth() * 360f % 360f, 1f, 1f}));
        }
        // Every event is consumed, even with no listener, so the view keeps getting the whole
        // gesture's moves.
        return true;
    }
}
