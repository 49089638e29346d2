/* Stand-in for the Doodle library's DoodleOnTouchGestureListener (see DoodleView): turns a finger's path into a stroke. */
package cn.hzw.doodle;

public class DoodleOnTouchGestureListener {
    /** Told about selected items; items cannot be selected in this stand-in. */
    public interface ISelectionListener {
    }

    private final DoodleView doodle;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener selectionListener) {
        this.doodle = doodle;
    }

    void onDown(float x, float y) {
        doodle.startStroke(x, y);
    }

    void onMove(float x, float y) {
        doodle.extendStroke(x, y);
    }

    void onUp() {
        doodle.endStroke();
    }
}
