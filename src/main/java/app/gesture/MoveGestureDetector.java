/*
 * Turns single-pointer touch events into drag and fling movement for a ZoomImageController, which
 * must be set as the listener. A down event starts a VelocityTracker and records the start point.
 * A move past touchSlop switches into dragging, which translates the controller's supplementary
 * matrix and decides whether the parent view may intercept. After a drag, the up event turns a
 * fast enough release into a fling run on the image view. Subclasses must supply getActiveX,
 * getActiveY and isScaling.
 */
package app.gesture;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.Scroller;

import scroll.ScrollerWrapper;
import zoom.ZoomImageController;

public class MoveGestureDetector {

    /**
     * Must be a ZoomImageController; it is cast on every drag step and fling.
     */
    public MoveGestureListener listener;

    public VelocityTracker velocityTracker;
    /**
     * Set once the finger has moved touchSlop from the down point, and reset on each down.
     */
    public boolean isDragging;

    /**
     * Updated on down and then only while dragging, so before dragging starts, dx and dy measure
     * the total distance from the down point.
     */
    public float lastX;
    public float lastY;

    public final float minFlingVelocity;
    public final float touchSlop;

    // 是否处于放大过程中，由子类实现
    public boolean isScaling() {
        throw null;
    }

    public MoveGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    // 由子类实现
    public float getActiveX(MotionEvent event) {
        throw null;
    }

    // 由子类实现
    public float getActiveY(MotionEvent event) {
        throw null;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }

                lastX = getActiveX(event);
                lastY = getActiveY(event);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(event);
                final float y = getActiveY(event);
                final float dx = x - lastX, dy = y - lastY;

                // Example with touchSlop 8: dx 6 and dy 6 give a distance of about 8.49, which
                // starts dragging, while dx 5 and dy 5 give about 7.07 and the image stays put.
                if (!isDragging) {
                    // 判断是否满足触发移动条件
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    // 处理移动事件
                    ZoomImageController controller = (ZoomImageController) listener;
                    // While a pinch is in progress the drag does not move the image, though lastX
                    // and lastY still advance below.
                    if (!controller.scaleDragDetector.isScaling()) {
                        ImageView view = controller.getImageView();
                        controller.suppMatrix.postTranslate(dx, dy);
                        controller.checkAndDisplayMatrix();
                        ViewParent parent = view.getParent();
                        if (controller.allowParentInterceptOnEdge && !controller.scaleDragDetector.isScaling() && !controller.blockParentIntercept) {
                            // scrollEdge 2 releases the parent on any move, 0 only when dx is at
                            // least one pixel, and 1 only when dx is at most minus one pixel; when
                            // none matches, no request is made.
                            int scrollEdge = controller.scrollEdge;
                            // 图片已滑动到边缘时允许父容器拦截事件
                            if ((scrollEdge == 2 || scrollEdge == 0 && dx >= 1.0F || scrollEdge == 1 && dx <= -1.0F) && parent != null) {
                                parent.requestDisallowInterceptTouchEvent(false);
                            }
                        } else if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    lastX = x;
                    lastY = y;
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }

                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isDragging) {
                    if (null != velocityTracker) {
                        // 重新再取一次下，以免足够快的Fling操作
                        lastX = getActiveX(event);
                        lastY = getActiveY(event);
                        velocityTracker.addMovement(event);
                        // Velocity is in pixels per second; the fling starts when the larger of
                        // the two absolute components reaches minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // Fling的处理
                            ZoomImageController controller = (ZoomImageController) listener;
                            ImageView view = controller.getImageView();
                            ZoomImageController.FlingRunnable flingRunnable = controller.new FlingRunnable(view.getContext());
                            controller.currentFlingRunnable = flingRunnable;
                            int viewWidth = controller.getImageViewWidth(view);
                            int viewHeight = controller.getImageViewHeight(view);
                            // Velocities are negated because the scroller works in offsets such as
                            // -rect.left, which grow as the image moves opposite to the finger.
                            int velocityX = (int) -vX;
                            int velocityY = (int) -vY;
                            RectF rect = controller.getDisplayRect();
                            if (rect != null) {
                                // Example: a 2000-pixel-wide image with rect.left at -300 in a
                                // 1000-pixel view gives startX 300 and a range of 0 to 700, while
                                // an image no wider than the view gets minX = maxX = startX and
                                // cannot move sideways.
                                int startX = Math.round(-rect.left);
                                float width = viewWidth;
                                int maxX;
                                int minX;
                                if (width < rect.width()) {
                                    maxX = Math.round(rect.width() - width);
                                    minX = 0;
                                } else {
                                    maxX = startX;
                                    minX = maxX;
                                }
                                int startY = Math.round(-rect.top);
                                float height = viewHeight;
                                int maxY;
                                int minY;
                                if (height < rect.height()) {
                                    maxY = Math.round(rect.height() - height);
                                    minY = 0;
                                } else {
                                    maxY = startY;
                                    minY = maxY;
                                }
                                flingRunnable.currentX = startX;
                                flingRunnable.currentY = startY;
                                // 起点与终点相同时无需滑动
                                if (startX != maxX || startY != maxY) {
                                    ScrollerWrapper scroller = (ScrollerWrapper) flingRunnable.scroller;
                                    // Type 0 wraps an OverScroller, flung with no overscroll
                                    // distance; other types wrap a plain Scroller with the same
                                    // bounds.
                                    switch (scroller.type) {
                                        case 0:
                                            ((OverScroller) scroller.scroller).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
                                            break;
                                        default:
                                            ((Scroller) scroller.scroller).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
                                            break;
                                    }
                                }
                            }
                            // The runnable is posted even when rect is null or no fling was
                            // started.
                            view.post(controller.currentFlingRunnable);
                        }
                    }
                }
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    // The tracker is released on up and on cancel, and the next down obtains a new
                    // one.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }
        // Every event is reported as consumed.
        return true;
    }
}
