/*
 * Handles each touch event in three passes: a ScaleGestureDetector for pinches, a two-finger angle
 * tracker for rotation, and a single-pointer state machine for drags and flings. All three report
 * to one ViewBindings listener. The drag state lives from ACTION_DOWN until ACTION_UP or
 * ACTION_CANCEL: the last touch point, the active pointer id and index, the velocity tracker and
 * the dragging flag. The pinch keeps its last focus point and the rotation its last angle. Every
 * event of a gesture must reach handleTouch in order, because each step compares against the event
 * before it.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;


/**
 * Turns a view's touch events into drag, fling, pinch and two-finger rotate calls on a
 * ViewBindings listener. Drags wait for the touch slop; a pinch also reports the move of its focus.
 */
public final class TouchGestureDetector {
    /**
     * Marks that no pointer is active between gestures; processTouchEvent then looks up pointer id
     * 0 instead.
     */
    private static final int INVALID_POINTER_ID = -1;

    /**
     * Public, so a caller can query the pinch detector; it sees every event before the rotation
     * and drag logic.
     */
    public final ScaleGestureDetector scaleDetector;
    private final ViewBindings listener;
    /**
     * The slop is in px and the fling velocity in px per second, both scaled to the device density
     * by ViewConfiguration.
     */
    private final float touchSlop;
    private final float minimumVelocity;

    private VelocityTracker velocityTracker;
    private boolean isDragging;
    private float lastTouchX;
    private float lastTouchY;
    private int activePointerId = INVALID_POINTER_ID;
    /**
     * The index of activePointerId in the previous event, recomputed at the end of
     * processTouchEvent and used to read the coordinates of the next event.
     */
    private int activePointerIndex = 0;
    private float lastFocusX;
    private float lastFocusY;
    /**
     * NaN means there is no baseline angle yet, so the first two-finger event only records one and
     * reports no turn.
     */
    private float lastAngle = Float.NaN;

    public TouchGestureDetector(Context context, ViewBindings listener) {
        this.listener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        this.touchSlop = configuration.getScaledTouchSlop();
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Returning false keeps ScaleGestureDetector measuring the next factor from the
                // older span instead of from this broken one.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                if (scaleFactor >= 0) {
                    // The focus delta is the move since the last step: a focus going from (100,
                    // 200) to (110, 195) reports dx 10 and dy -5.
                    TouchGestureDetector.this.listener.onScale(scaleFactor, focusX, focusY, focusX - lastFocusX, focusY - lastFocusY);
                }
                lastFocusX = focusX;
                lastFocusY = focusY;
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Seeding the focus here makes the first onScale delta start at this pinch, not at
                // the end of an earlier one.
                lastFocusX = detector.getFocusX();
                lastFocusY = detector.getFocusY();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean isDragging() {
        return isDragging;
    }

    /**
     * If the stored index is out of range for this event, falls back to the first pointer's
     * coordinate.
     */
    private float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    /**
     * The order is pinch, then rotate, then drag; the result is always true, so the view keeps
     * receiving the rest of the gesture.
     */
    public boolean handleTouch(MotionEvent ev) {
        try {
            scaleDetector.onTouchEvent(ev);
            handleRotate(ev);
            return processTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A pointer index can go stale between events; the event is then dropped.
            return true;
        }
    }

    private void handleRotate(MotionEvent ev) {
        if (ev.getPointerCount() < 2) {
            lastAngle = Float.NaN;
            return;
        }
        int action = ev.getActionMasked();
        // A lifted finger or a cancel clears the baseline, so a new pair of fingers does not
        // report a jump in angle.
        if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_CANCEL) {
            lastAngle = Float.NaN;
            return;
        }
        // The angle of the line from pointer 0 to pointer 1, in the range -180 to 180 degrees.
        float angle = (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
        if (!Float.isNaN(lastAngle) && action == MotionEvent.ACTION_MOVE) {
            float delta = angle - lastAngle;
            // A turn across the -180/180 seam is taken the short way round.
            if (delta > 180f) {
                delta -= 360f;
            } else if (delta < -180f) {
                delta += 360f;
            }
            if (delta != 0f) {
                listener.onRotate(delta);
            }
        }
        lastAngle = angle;
    }

    private boolean processTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                // Each gesture gets a new tracker, which is recycled at UP or CANCEL.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                lastTouchX = getActiveX(ev);
                lastTouchY = getActiveY(ev);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastTouchX;
                final float dy = y - lastTouchY;
                if (!isDragging) {
                    // lastTouchX/Y only advance once dragging, so the distance builds up from the
                    // down point: with a slop of 16, a move of (10, 12) is about 15.6 and does not
                    // start a drag yet.
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                if (isDragging) {
                    listener.onDrag(x, y, dx, dy, ev);
                    lastTouchX = x;
                    lastTouchY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            // A cancel never flings; isDragging keeps its value until the next ACTION_DOWN.
            case MotionEvent.ACTION_CANCEL:
                activePointerId = INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                if (isDragging && velocityTracker != null) {
                    lastTouchX = getActiveX(ev);
                    lastTouchY = getActiveY(ev);
                    velocityTracker.addMovement(ev);
                    // Units of 1000 ms give px per second, which is compared with the minimum
                    // fling velocity on the faster axis.
                    velocityTracker.computeCurrentVelocity(1000);
                    final float vX = velocityTracker.getXVelocity();
                    final float vY = velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumVelocity) {
                        listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // The lifted finger was the active one: carry on with another.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                }
                break;
            }
        }
        // After UP or CANCEL the id lookup falls back to pointer id 0, and an id missing from this
        // event (-1) becomes index 0.
        activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        if (activePointerIndex < 0) {
            activePointerIndex = 0;
        }
        return true;
    }
}
