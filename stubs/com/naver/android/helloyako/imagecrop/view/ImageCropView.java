// Stand-in for the crop view of the helloyako imagecropview fork: shows an image under a centred crop frame of a
// w:h ratio, pans and zooms it by touch, draws the mask overlay (crop.OverlayPainter) and returns the cropped bitmap.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.io.FileNotFoundException;

import app.image.ImageSource;
import crop.EaseOutScroller;
import crop.OverlayPainter;

public class ImageCropView extends ImageCropViewBase {
    /** Width and height of the loaded image, in pixels. */
    public int q, r;
    /** The mask drawn over the crop area: template bitmap, colour and grid pattern. */
    public OverlayPainter L = new OverlayPainter();

    private int mAspectRatioWidth = 1, mAspectRatioHeight = 1, gridColumns;
    private Bitmap bitmap;
    private final RectF cropRect = new RectF();
    private final Paint dimPaint = new Paint(), linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Pinch zoom has no upper limit in this stub; the library's view keeps the scale
                // between its minimum and maximum.
                displayMatrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                setImageMatrix(displayMatrix);
                return true;
            }
        });
    }

    public void setImageFilePath(ImageSource source) {
        bitmap = source.decode();
        int o = source.orientation();
        int degrees = o == 6 ? 90 : o == 3 ? 180 : o == 8 ? 270 : 0;
        if (bitmap != null && degrees != 0) {
            Matrix rotation = new Matrix();
            rotation.setRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        }
        q = bitmap == null ? 0 : bitmap.getWidth();
        r = bitmap == null ? 0 : bitmap.getHeight();
        setImageBitmap(bitmap);
        layoutCrop();
    }

    /** Sets the crop ratio w:h; the frame shows columns (w when columns is 0) by h cells. */
    public void j(int w, int h, int columns) {
        mAspectRatioWidth = w;
        mAspectRatioHeight = h;
        gridColumns = columns;
        layoutCrop();
    }

    public int getmAspectRatioHeight() { return mAspectRatioHeight; }

    public void setmAspectRatioWidth(int width) {
        mAspectRatioWidth = width;
        layoutCrop();
    }

    public void setMaskBmp(Bitmap mask) {
        L.bitmap = mask;
        invalidate();
    }

    public void setMaskColor(int color) {
        L.tintColor = color;
        invalidate();
    }

    public void setColorGrild(Integer[] pattern) {
        L.gridPattern = pattern;
        invalidate();
    }

    public Integer[] getColorGrild() { return L.gridPattern; }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCrop();
    }

    /** Centres the largest frame of the ratio (with a margin) and scales the image to cover it. */
    private void layoutCrop() {
        float vw = getWidth() * 0.9f, vh = getHeight() * 0.9f;
        if (vw <= 0 || vh <= 0 || mAspectRatioWidth <= 0 || mAspectRatioHeight <= 0) return;
        float ratio = (float) mAspectRatioWidth / mAspectRatioHeight;
        float cw = Math.min(vw, vh * ratio), ch = cw / ratio;
        cropRect.set((getWidth() - cw) / 2, (getHeight() - ch) / 2, (getWidth() + cw) / 2, (getHeight() + ch) / 2);
        if (bitmap != null) {
            float scale = Math.max(cw / q, ch / r);
            displayMatrix.setScale(scale, scale);
            displayMatrix.postTranslate(cropRect.centerX() - q * scale / 2, cropRect.centerY() - r * scale / 2);
            setImageMatrix(displayMatrix);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This stub handles only pinch zoom and one-finger drags; the library's view also zooms on
        // a double tap and flings the image.
        if (bitmap == null) return false;
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    h(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        return true;
    }

    /** Zooms back to cover the frame if needed, then eases the image so no gap shows inside the frame. */
    private void settle() {
        RectF img = imageRect();
        float scale = Math.max(cropRect.width() / img.width(), cropRect.height() / img.height());
        if (scale > 1f) {
            displayMatrix.postScale(scale, scale, cropRect.centerX(), cropRect.centerY());
            setImageMatrix(displayMatrix);
            img = imageRect();
        }
        float dx = img.left > cropRect.left ? cropRect.left - img.left : Math.max(0, cropRect.right - img.right);
        float dy = img.top > cropRect.top ? cropRect.top - img.top : Math.max(0, cropRect.bottom - img.bottom);
        if (dx != 0 || dy != 0) h.post(new EaseOutScroller(this, 200, System.currentTimeMillis(), dx, dy));
    }

    private RectF imageRect() {
        RectF rect = new RectF(0, 0, q, r);
        displayMatrix.mapRect(rect);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) return;
        canvas.drawRect(0, 0, getWidth(), cropRect.top, dimPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, dimPaint);
        drawMask(canvas, cropRect);
        int cols = gridColumns > 0 ? gridColumns : mAspectRatioWidth;
        for (int i = 1; i < cols; i++) {
            float x = cropRect.left + cropRect.width() * i / cols;
            canvas.drawLine(x, cropRect.top, x, cropRect.bottom, linePaint);
        }
        for (int i = 1; i < mAspectRatioHeight; i++) {
            float y = cropRect.top + cropRect.height() * i / mAspectRatioHeight;
            canvas.drawLine(cropRect.left, y, cropRect.right, y, linePaint);
        }
        canvas.drawRect(cropRect, linePaint);
    }

    private void drawMask(Canvas canvas, RectF rect) {
        if (L.bitmap != null) {
            L.drawBitmap(canvas, rect);
        } else {
            L.drawGrid(canvas, mAspectRatioHeight, rect);
        }
    }

    /** The image under the frame at its own resolution, with the mask drawn over it; null with no image. */
    public Bitmap getCroppedImage() throws FileNotFoundException {
        if (bitmap == null || cropRect.isEmpty()) return null;
        Matrix inverse = new Matrix();
        displayMatrix.invert(inverse);
        RectF src = new RectF(cropRect);
        inverse.mapRect(src);
        Rect srcRect = new Rect();
        src.round(srcRect);
        int w = Math.max(1, srcRect.width()), h = Math.max(1, srcRect.height());
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(bitmap, srcRect, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        drawMask(canvas, new RectF(0, 0, w, h));
        return out;
    }
}
