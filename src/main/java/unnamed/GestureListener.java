package unnamed;

/**
 * Receives the gestures that {@link TouchGestureDetector} recognises.
 */
public interface GestureListener {

    /** A drag moved the active pointer by (dx, dy) since the last call. */
    void onDrag(float dx, float dy);

    /** A drag ended fast enough to fling, from (startX, startY) with the given velocity. */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /** A two-finger pinch scaled by scaleFactor around (focusX, focusY). */
    void onScale(float scaleFactor, float focusX, float focusY);
}
