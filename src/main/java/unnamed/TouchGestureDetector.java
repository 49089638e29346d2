/*
 * Turns raw MotionEvents into drag, fling and pinch-scale callbacks on a GestureListener.
 * onTouchEvent feeds each event to the platform ScaleGestureDetector first and then to
 * processTouchEvent, which tracks one active pointer, its last position, and whether the touch
 * slop has been crossed. A VelocityTracker is obtained on ACTION_DOWN and recycled on ACTION_UP or
 * ACTION_CANCEL, so a fling needs a full down-to-up sequence. After every event the active
 * pointer's index is recomputed, so coordinate reads follow that pointer as other fingers come and
 * go.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchGestureDetector {
    public static final int INVALID_POINTER_ID = -1;

    /**
     * Distance in pixels that a finger must move before a drag begins.
     */
    public final float touchSlop;
    public final float minFlingVelocity;
    public float lastTouchX;
    public float lastTouchY;
    /**
     * The pointer id stays the same while fingers are added or removed, but its index can change;
     * activePointerIndex is refreshed from it at the end of each processed event.
     */
    public int activePointerId = INVALID_POINTER_ID;
    public int activePointerIndex = 0;
    public boolean isDragging;
    public GestureListener listener;
    public VelocityTracker velocityTracker;
    public final ScaleGestureDetector scaleDetector;

    public TouchGestureDetector(Context context, GestureListener gestureListener) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        listener = gestureListener;
        ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the current finger span divided by the previous one, so 1.1 means
                // the span grew by 10% since the last scale event.
                float scale = detector.getScaleFactor();
                // 缩放值为 NaN 或无穷时不处理
                if (Float.isNaN(scale) || Float.isInfinite(scale)) {
                    return false;
                }
                float x = detector.getFocusX();
                float y = detector.getFocusY();
                listener.onScale(scale, x, y);
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the detector go on calling onScale for this gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        };
        scaleDetector = new ScaleGestureDetector(context, scaleGestureListener);
    }

    /**
     * 获取指定的有效触点 x 坐标
     * @param e The MotionEvent
     * @return 返回 x 坐标，否则是默认坐标
     */
    private float getActiveX(MotionEvent e) {
        try {
            return e.getX(activePointerIndex);
        }
        catch (Exception ex) {
            // Falls back to the first pointer when the stored index is not valid for this event,
            // for example -1 from findPointerIndex.
            return e.getX();
        }
    }

    /**
     * 获取指定的有效触点 y 坐标
     * @param e The MotionEvent
     * @return 返回 y 坐标，否则是默认坐标
     */
    private float getActiveY(MotionEvent e) {
        try {
            return e.getY(activePointerIndex);
        }
        catch (Exception ex) {
            return e.getY();
        }
    }

    /**
     * 处理手势事件
     * @param event The MotionEvent
     * @return When processing MotionEvent, if true is returned, 
     *         then it means MotionEvent is consumed, otherwise the gesture detector will not capture it.
     */
    private boolean processTouchEvent(MotionEvent event) {
        // ACTION_MASK strips the pointer-index bits, so ACTION_POINTER_UP matches no matter which
        // finger lifted.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // 记录触点 ID
                activePointerId = event.getPointerId(0);
                // 处理快速滑动
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }
                // 记录最后拖拽的坐标
                lastTouchX = getActiveX(event);
                lastTouchY = getActiveY(event);
                isDragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // 记录最后拖拽的坐标
                final float x = getActiveX(event);
                final float y = getActiveY(event);
                // Before a drag starts, lastTouch is still the down point, so the slop is measured
                // from there in total; once dragging, each delta is the step since the previous
                // move.
                final float dx = x - lastTouchX;
                final float dy = y - lastTouchY;
                if (!isDragging) {
                    // 手指位移超过一定距离，认为是拖拽动作
                    isDragging = (Math.sqrt(((dx * dx) + (dy * dy))) >= touchSlop);
                }
                if (isDragging) {
                    listener.onDrag(dx, dy);
                    lastTouchX = x;
                    lastTouchY = y;
                    // 快速滑动检测
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // 重置触点 ID
                activePointerId = INVALID_POINTER_ID;
                // 快速滑动回收
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // 重置触点 ID
                activePointerId = INVALID_POINTER_ID;
                if (isDragging && null != velocityTracker) {
                    // 记录最后拖拽的坐标
                    lastTouchX = getActiveX(event);
                    lastTouchY = getActiveY(event);
                    // 快速滑动检测
                    velocityTracker.addMovement(event);
                    // 1000 sets the units to pixels per second, matching minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    final float vX = velocityTracker.getXVelocity();
                    final float vY = velocityTracker.getYVelocity();
                    // 达到最小滑动速度的要求，才做快速滑动处理
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                    }
                }
                // 快速滑动回收
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // 重置触点 ID
                final int pointerIndex = event.getActionIndex();
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // 选择新的有效触点，重置并记录坐标
                    final int newPointerIndex = (0 == pointerIndex) ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastTouchX = event.getX(newPointerIndex);
                    lastTouchY = event.getY(newPointerIndex);
                }
                break;
            }
        }
        // When no pointer is active, pointer id 0 is looked up instead; findPointerIndex gives -1
        // if it is absent, which the coordinate getters handle.
        activePointerIndex = event.findPointerIndex((activePointerId != INVALID_POINTER_ID) ? activePointerId : 0);
        return true;
    }

    /**
     * 是否是拖拽状态
     * @return 返回是否是拖拽状态
     */
    public boolean isDragging() {
        return isDragging;
    }

    /**
     * 是否是缩放状态
     * @return 返回是否是缩放状态
     */
    public boolean isScaleInProgress() {
        return scaleDetector.isInProgress();
    }

    /**
     * 接受 MotionEvent 输入
     * @param ev The MotionEvent
     * @return When processing MotionEvent, if true is returned,
     * 		   then it means MotionEvent is consumed, otherwise the gesture detector will not capture it.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // The scale detector sees every event, including those that also drive drags.
            scaleDetector.onTouchEvent(ev);
            return processTouchEvent(ev);
        }
        catch (IllegalArgumentException e) {
            return true;
        }
    }
}
