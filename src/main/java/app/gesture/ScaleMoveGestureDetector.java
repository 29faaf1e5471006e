/*
 * Combines pinch zoom with the drag handling. Each event goes first to a ScaleGestureDetector,
 * which reports the scale factor and focus point to the ZoomImageController, and then to the
 * pointer and drag logic. isScaling follows the pinch, so drags pause during it.
 */
package app.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import zoom.ZoomImageController;

@TargetApi(8)
public class ScaleMoveGestureDetector extends MultiPointerGestureDetector {

    public final ScaleGestureDetector scaleDetector;

    public ScaleMoveGestureDetector(Context context) {
        super(context);

        // Create our ScaleGestureDetector
        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // Returning false for a NaN or infinite factor leaves it unapplied and lets the
                // detector keep accumulating span.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                ((ZoomImageController) listener).onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // NO-OP
            }
        };
        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Scaling is fed first so isScaling already reflects this event when the drag code
            // runs; an IllegalArgumentException from either is swallowed and the event still
            // counts as handled.
            scaleDetector.onTouchEvent(event);
            super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
        }
        return true;
    }

}
