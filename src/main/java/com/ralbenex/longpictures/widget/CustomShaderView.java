/*
 * Previews a fill by keeping its settings in painter and painting the whole view from them in
 * onDraw. Each setter writes one painter field and invalidates, so the next frame shows the
 * change. getDrawColor and setDrawColor read and write the fill mode. applyTo copies all five
 * settings to another OverlayPainter.
 */
package com.ralbenex.longpictures.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import crop.OverlayPainter;

/**
 * Preview of a mask fill: a single colour (draw colour 1003) or one of OverlayPainter's sixteen
 * gradients from the start to the end colour (1004). The settings live in painter.
 */
public class CustomShaderView extends View {
    public final OverlayPainter painter = new OverlayPainter();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomShaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A new view starts in mode 1004 with gradient 0, so it shows a gradient from startColor
        // to endColor until changed.
        painter.fillMode = 1004;
        painter.gradientMode = 0;
        painter.tintColor = Color.parseColor("#B25EFF");
        painter.startColor = Color.parseColor("#B25EFF");
        painter.endColor = Color.parseColor("#5ED1FF");
    }

    public int getDrawColor() {
        return painter.fillMode;
    }

    public void setDrawColor(int mode) {
        painter.fillMode = mode;
        invalidate();
    }

    public void setColorStart(int color) {
        painter.startColor = color;
        invalidate();
    }

    public void setColorEnd(int color) {
        painter.endColor = color;
        invalidate();
    }

    /**
     * This sets tintColor, which onDraw uses only in mode 1003, so gradient modes ignore it.
     */
    public void setColorFilter(int color) {
        painter.tintColor = color;
        invalidate();
    }

    /**
     * The position is stored as gradientMode, which onDraw passes to createShader.
     */
    public void setSelectShaderPosition(int position) {
        painter.gradientMode = position;
        invalidate();
    }

    /**
     * Copies this fill onto another painter, such as the crop view's overlay.
     */
    public void applyTo(OverlayPainter target) {
        target.fillMode = painter.fillMode;
        target.tintColor = painter.tintColor;
        target.startColor = painter.startColor;
        target.endColor = painter.endColor;
        target.gradientMode = painter.gradientMode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only mode 1003 is a plain colour. Every other value, not just 1004, takes the gradient
        // branch.
        if (painter.fillMode == 1003) {
            // The shader is cleared because one left from an earlier gradient draw would override
            // the plain colour.
            paint.setShader(null);
            paint.setColor(painter.tintColor);
        } else {
            // The shader is rebuilt on every draw at the current width and height, so a resize
            // needs no separate handling.
            paint.setShader(painter.createShader(0, 0, getWidth(), getHeight(), painter.gradientMode));
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
