/*
 * Adds pointer tracking to the drag detector. It follows one active pointer id across multi-touch
 * events, switches to another finger when the active one lifts, and resolves the id to an index
 * before the base class reads coordinates.
 */
package app.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

@TargetApi(5)
public class MultiPointerGestureDetector extends MoveGestureDetector {

    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    public float getActiveX(MotionEvent event) {
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            // findPointerIndex gives -1 for an unknown id and getX then throws, so the event's
            // first pointer is used instead.
            return event.getX();
        }
    }

    @Override
    public float getActiveY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 第一个触摸的手指
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 无手指操作
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // 存在手指离开
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // 离开的手指是操作中的手指，需要更新为其他的手指
                    final int newPointIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointIndex);
                    // lastX and lastY move to the remaining finger so the next move does not
                    // translate by the gap between fingers.
                    lastX = event.getX(newPointIndex);
                    lastY = event.getY(newPointIndex);
                }
                break;
            }
        }
        // Must run before super.onTouchEvent so the base class reads the pointer chosen above; an
        // invalid id falls back to pointer id 0.
        activePointerIndex = event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
        try {
            super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
        }
        return true;
    }

}
