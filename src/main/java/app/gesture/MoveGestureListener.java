package app.gesture;

/**
 * Receiver of a MoveGestureDetector's drags, flings and scales.
 */
public interface MoveGestureListener {
}
