package app.gesture;

import android.view.MotionEvent;

/**
 * Listener of gesture.ScaleDragDetector: a subclass overrides the gestures it handles, the others
 * do nothing.
 */
public abstract class ViewBindings {

    /** A one-finger move of (dx, dy) px, once past the touch slop; (x, y) is the finger's position. */
    public void onDrag(float x, float y, float dx, float dy, MotionEvent motionEvent) {
    }

    /**
     * A drag let go faster than the minimum fling velocity, from (x, y). The velocities are
     * negated, so a scroller started with them runs against the finger's direction and its
     * per-frame step (last - current) follows it.
     */
    public void onFling(float x, float y, float velocityX, float velocityY) {
    }

    /** A two-finger turn by the given degrees since the last event (clockwise positive). */
    public void onRotate(float degrees) {
    }

    /** A pinch step: scale about the focus, then the focus point's move of (dx, dy) px. */
    public void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy) {
    }
}
