/*
 * Keeps an ImageView's image fitted, scaled and clamped through a chain of matrices. getDrawMatrix
 * fits the drawable into the padded view area as baseMatrix and appends the user's suppMatrix.
 * checkAndDisplayMatrix maps the drawable's bounds through that, shifts suppMatrix so the image is
 * centred or meets the edges, records scrollEdge and sets the result on the view. Gestures arrive
 * from ScaleMoveGestureDetector through onScale, and FlingRunnable feeds OverScroller positions
 * into suppMatrix frame by frame, re-clamping each time.
 */
package zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.OverScroller;

import app.gesture.MoveGestureListener;
import app.gesture.ScaleMoveGestureDetector;
import scroll.ScrollerWrapper;

/**
 * Drag, fling and pinch zoom for an ImageView: the drawable is fitted into the view (base matrix)
 * and then moved and scaled by suppMatrix, kept inside the view's edges.
 */
public class ZoomImageController implements MoveGestureListener {

    private final ImageView imageView;
    public final ScaleMoveGestureDetector scaleDragDetector;
    public final Matrix suppMatrix = new Matrix();
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    public boolean allowParentInterceptOnEdge = true;
    public boolean blockParentIntercept;
    // 0 at the left edge, 1 at the right edge, 2 at both, -1 at neither
    public int scrollEdge = 2;
    public FlingRunnable currentFlingRunnable;

    /**
     * The MATRIX scale type is what makes the view use setImageMatrix; the detector reports its
     * gestures back to this object.
     */
    public ZoomImageController(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDragDetector = new ScaleMoveGestureDetector(imageView.getContext());
        scaleDragDetector.listener = this;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getImageViewWidth(ImageView view) {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    public int getImageViewHeight(ImageView view) {
        return view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
    }

    /**
     * Rebuilds baseMatrix from the current drawable on each call, so a new drawable or view size
     * is picked up; with no drawable the last base is kept.
     */
    private Matrix getDrawMatrix() {
        Drawable d = imageView.getDrawable();
        if (d != null) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getImageViewWidth(imageView), getImageViewHeight(imageView)), Matrix.ScaleToFit.CENTER);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * Returns the same RectF each time, overwritten by the next call, so callers must copy it to
     * keep it.
     */
    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    public void onScale(float factor, float focusX, float focusY) {
        suppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndDisplayMatrix();
    }

    public void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            // A side smaller than the view is centred; a larger one may not leave a gap at an edge.
            float viewWidth = getImageViewWidth(imageView), viewHeight = getImageViewHeight(imageView);
            float dx = 0, dy = 0;
            // Example: view height 100 and an image 60 tall with top 10 give dy = 20 - 10 = 10,
            // which moves the image to top 20, centred.
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
                scrollEdge = 2;
            } else if (rect.left >= 0) {
                dx = -rect.left;
                scrollEdge = 0;
            } else if (rect.right <= viewWidth) {
                dx = viewWidth - rect.right;
                scrollEdge = 1;
            } else {
                scrollEdge = -1;
            }
            suppMatrix.postTranslate(dx, dy);
        }
        // Applied even with no drawable, using whatever baseMatrix already holds.
        imageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * Moves suppMatrix along its scroller's fling, one animation frame at a time.
     */
    public class FlingRunnable implements Runnable {
        public final Object scroller;
        public int currentX, currentY;

        public FlingRunnable(Context context) {
            scroller = new ScrollerWrapper(0, new OverScroller(context));
        }

        @Override
        public void run() {
            OverScroller overScroller = (OverScroller) ((ScrollerWrapper) scroller).scroller;
            // Ends the loop by not reposting once the scroller has stopped.
            if (overScroller.isFinished() || !overScroller.computeScrollOffset()) {
                return;
            }
            int x = overScroller.getCurrX(), y = overScroller.getCurrY();
            // Moves by the last position minus the current one, so the image goes against the
            // scroller's coordinates: currentX 0 and x 30 shift it 30 px left.
            suppMatrix.postTranslate(currentX - x, currentY - y);
            checkAndDisplayMatrix();
            currentX = x;
            currentY = y;
            imageView.postOnAnimation(this);
        }
    }
}
