/*
 * Tracks touch pointers over a CoordinatorLayout's children and turns a drag of the bottom sheet
 * into a settle. Per-pointer arrays indexed by pointer id hold initial and last positions and edge
 * flags, and pointersDown marks which ids have a recorded down. saveInitialMotion grows and fills
 * these arrays, and clearPointerData and cancel reset them. tryCaptureViewForDrag asks the
 * EditMenuBottomSheetBehavior in callback.target before captureChildView sets dragState 1. On
 * release, releaseViewForPointerUp clamps velocity and dispatchViewReleased picks a target state,
 * while smoothSlideViewTo runs the OverScroller under dragState 2.
 */
package app.sheet;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.bridge.MultiTypeAdapter;
import app.export.TaskDispatcher;

import com.brivinor.photoeditor.common.behavior.EditMenuBottomSheetBehavior;

import java.lang.ref.Reference;
import java.util.Arrays;

public final class SheetDragHelper {

    public static final EaseOutQuinticInterpolator VIEW_DRAG_INTERPOLATOR = new EaseOutQuinticInterpolator();
    public int activePointerId = -1;
    public final MultiTypeAdapter callback;
    public View capturedView;
    /**
     * setDragState removes any posted copy from the parent's queue on every call, before it
     * compares states.
     */
    public final TaskDispatcher settleRunnable = new TaskDispatcher(this, 15);
    public final int edgeSize;
    public int[] edgeDragsInProgress;
    public int[] edgeDragsLocked;
    public int dragState;
    /**
     * Bit flags per pointer id from saveInitialMotion: 1 left, 2 right, 4 top, 8 bottom, each set
     * when the down point lies within edgeSize of that side.
     */
    public int[] initialEdgesTouched;
    public float[] initialX;
    public float[] initialY;
    public float[] lastX;
    public float[] lastY;
    public final float maxVelocity;
    public final float minVelocity;
    public final CoordinatorLayout parentView;
    /**
     * One bit per pointer id: saveInitialMotion sets it, clearPointerData or cancel clears it, and
     * isValidPointerForActionMove reads it.
     */
    public int pointersDown;
    public final OverScroller scroller;
    public boolean settling;
    public final int touchSlop;
    public VelocityTracker velocityTracker;

    public SheetDragHelper(Context context, CoordinatorLayout coordinatorLayout, MultiTypeAdapter multiTypeAdapter) {
        if (coordinatorLayout == null) {
            throw new IllegalArgumentException("Parent view may not be null");
        }

        if (multiTypeAdapter == null) {
            throw new IllegalArgumentException("Callback may not be null");
        }

        this.parentView = coordinatorLayout;
        this.callback = multiTypeAdapter;

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // 20 density-independent pixels rounded to the nearest pixel: density 2.75 gives
        // (int)(55.0 + 0.5) = 55.
        this.edgeSize = (int) (20.0f * context.getResources().getDisplayMetrics().density + 0.5f);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.maxVelocity = (float) configuration.getScaledMaximumFlingVelocity();
        this.minVelocity = (float) configuration.getScaledMinimumFlingVelocity();
        this.scroller = new OverScroller(context, VIEW_DRAG_INTERPOLATOR);
    }

    /**
     * Forgets every pointer and frees the velocity tracker but keeps the arrays' size for reuse;
     * dragState and capturedView are left unchanged.
     */
    public final void cancel() {
        this.activePointerId = -1;

        if (this.initialX != null) {
            Arrays.fill(this.initialX, 0.0f);
            Arrays.fill(this.initialY, 0.0f);
            Arrays.fill(this.lastX, 0.0f);
            Arrays.fill(this.lastY, 0.0f);
            Arrays.fill(this.initialEdgesTouched, 0);
            Arrays.fill(this.edgeDragsInProgress, 0);
            Arrays.fill(this.edgeDragsLocked, 0);
            this.pointersDown = 0;
        }

        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    /**
     * Accepts only a view whose direct parent is parentView and throws for anything else; entering
     * drag state 1 can also move the behavior to its state 1.
     */
    public final void captureChildView(View view, int i) {
        if (view.getParent() == this.parentView) {
            this.capturedView = view;
            this.activePointerId = i;

            setDragState(1);

            return;
        }

        throw new IllegalArgumentException("captureChildView: parameter must be a descendant of the ViewDragHelper's tracked parent view (" + this.parentView + ")");
    }

    public final void clearPointerData(int pointerId) {
        if (this.initialX != null) {
            // An id whose bit is not set is ignored, so clearing an unknown or already cleared
            // pointer does nothing.
            int mask = 1 << pointerId;
            if ((this.pointersDown & mask) != 0) {
                this.initialX[pointerId] = 0.0f;
                this.initialY[pointerId] = 0.0f;
                this.lastX[pointerId] = 0.0f;
                this.lastY[pointerId] = 0.0f;
                this.initialEdgesTouched[pointerId] = 0;
                this.edgeDragsInProgress[pointerId] = 0;
                this.edgeDragsLocked[pointerId] = 0;
                this.pointersDown &= mask ^ -1;
            }
        }
    }

    /**
     * Returns milliseconds, capped at 600, and 0 when there is no distance. With velocity the time
     * is four times distanceInfluence over speed: width 1000 and distance 500 give a sine term of
     * 0 and influence 500, so speed 5000 yields round(0.1 × 1000) × 4 = 400. Without velocity the
     * distance is scaled by dragRange: distance 100 over range 1000 gives (0.1 + 1) × 486 = 534.
     */
    public final int computeSettleDuration(int distance, int velocity, int dragRange) {
        if (distance == 0) {
            return 0;
        }

        int width = this.parentView.getWidth();
        int half = width / 2;
        // The distance share is capped at 1, so moves wider than the parent count as one width;
        // the sine term moves the influence from about 0.77 to 1.23 times half the width.
        float distanceInfluence = ((float) Math.sin((Math.min(1.0f, ((float) Math.abs(distance)) / ((float) width)) - 0.5f) * 0.47123894f) * ((float) half)) + ((float) half);
        int abs = Math.abs(velocity);
        return Math.min(abs > 0 ? Math.round(Math.abs(distanceInfluence / ((float) abs)) * 1000.0f) * 4 : (int) (((((float) Math.abs(distance)) / ((float) dragRange)) + 1.0f) * 486.0f), 600);
    }

    // Picks the sheet state to settle to from the release velocity and the view's position.
    public final void dispatchViewReleased(float f, float f2) {
        this.settling = true;

        View chapterView = this.capturedView;
        MultiTypeAdapter callback = this.callback;
        EditMenuBottomSheetBehavior editMenuBottomSheetBehavior = (EditMenuBottomSheetBehavior) callback.target;
        int i = 6;
        // Upward release (negative y velocity): 3 with fitToContents; otherwise 3 only if the top
        // is at or above halfExpandedOffset, else 6.
        if (f2 < 0.0f) {
            if (!editMenuBottomSheetBehavior.fitToContents) {
                int height = chapterView.getTop();
                System.currentTimeMillis();

                if (height > editMenuBottomSheetBehavior.halfExpandedOffset) {
                    i = 6;
                } else {
                    i = 3;
                }
            } else {
                i = 3;
            }
        } else if (editMenuBottomSheetBehavior.hideable && editMenuBottomSheetBehavior.shouldHide(chapterView, f2)) {
            // A mostly vertical downward fling faster than significantVelocityThreshold gives 5
            // outright. Otherwise position decides: expandedOffset 0 and parentHeight 2000 put the
            // line at 1000, so a top of 1200 gives 5.
            if (!(Math.abs(f) < Math.abs(f2)) || !(f2 > ((float) editMenuBottomSheetBehavior.significantVelocityThreshold))) {
                int top = chapterView.getTop();
                int parentHeight = editMenuBottomSheetBehavior.parentHeight;
                if (top > (editMenuBottomSheetBehavior.getExpandedOffset() + parentHeight) / 2) {
                    i = 5;
                } else if (editMenuBottomSheetBehavior.fitToContents || Math.abs(chapterView.getTop() - editMenuBottomSheetBehavior.getExpandedOffset()) < Math.abs(chapterView.getTop() - editMenuBottomSheetBehavior.halfExpandedOffset)) {
                    i = 3;
                }
            } else {
                i = 5;
            }
        } else if (f2 == 0.0f || Math.abs(f) > Math.abs(f2)) {
            int top2 = chapterView.getTop();
            if (editMenuBottomSheetBehavior.fitToContents) {
                if (Math.abs(top2 - editMenuBottomSheetBehavior.fitToContentsOffset) < Math.abs(top2 - editMenuBottomSheetBehavior.collapsedOffset)) {
                    i = 3;
                } else {
                    i = 4;
                }
            } else if (top2 < editMenuBottomSheetBehavior.halfExpandedOffset) {
                // The raw top is weighed against the distance to collapsedOffset: top 300 with
                // collapsed 1400 gives 300 < 1100, so 3; otherwise 6 stays.
                if (top2 < Math.abs(top2 - editMenuBottomSheetBehavior.collapsedOffset)) {
                    i = 3;
                }
            } else if (Math.abs(top2 - editMenuBottomSheetBehavior.halfExpandedOffset) >= Math.abs(top2 - editMenuBottomSheetBehavior.collapsedOffset)) {
                i = 4;
            }

        } else {
            // Downward, mostly vertical release that does not hide: 4 with fitToContents or when
            // collapsedOffset is at least as near as halfExpandedOffset, else 6.
            int top3 = chapterView.getTop();
            if (editMenuBottomSheetBehavior.fitToContents || Math.abs(top3 - editMenuBottomSheetBehavior.halfExpandedOffset) >= Math.abs(top3 - editMenuBottomSheetBehavior.collapsedOffset)) {
                i = 4;
            }
        }
        editMenuBottomSheetBehavior.startSettling(chapterView, i, true);
        this.settling = false;
        // If settling left dragState at 1, it drops to 0 and releases capturedView; any other
        // state set during the call is kept.
        if (this.dragState == 1) {

            setDragState(0);
        }


    }

    /**
     * Scans from the highest child index down, so that child wins where children overlap. Bounds
     * are half-open (right and bottom excluded), and null means no child holds the point.
     */
    public final View findTopChildUnder(int x, int y) {
        ViewGroup viewGroup = this.parentView;
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            View childAt = viewGroup.getChildAt(i);
            if (x >= childAt.getLeft() && x < childAt.getRight() && y >= childAt.getTop() && y < childAt.getBottom()) {
                return childAt;
            }
        }
        return null;
    }

    /**
     * Needs a captured view. If it is already at the target, this stops the scroller, sets
     * dragState 0 and returns false. Otherwise it starts the scroll, sets dragState 2 and returns
     * true.
     */
    public final boolean smoothSlideViewTo(int finalX, int finalY, int xvel, int yvel) {
        int left = this.capturedView.getLeft();
        int top = this.capturedView.getTop();
        int dx = finalX - left;
        int dy = finalY - top;

        if (dx == 0 && dy == 0) {
            this.scroller.abortAnimation();
            setDragState(0);
            return false;
        }

        int verticalVelocity;
        int horizontalVelocity;
        // On each axis, a velocity below minVelocity becomes 0 and one above maxVelocity is
        // clamped with its sign kept.
        int velocity = (int) this.minVelocity;
        int velocity2 = (int) this.maxVelocity;
        int xVelocity = Math.abs(xvel);
        if (xVelocity < velocity) {
            horizontalVelocity = 0;
        } else if (xVelocity > velocity2) {
            horizontalVelocity = xvel > 0 ? velocity2 : -velocity2;
        } else {
            horizontalVelocity = xvel;
        }

        int yVelocity = Math.abs(yvel);
        if (yVelocity < velocity) {
            verticalVelocity = 0;
        } else if (yVelocity > velocity2) {
            verticalVelocity = yvel > 0 ? velocity2 : -velocity2;
        } else {
            verticalVelocity = yvel;
        }

        int absDx = Math.abs(dx);
        int absDy = Math.abs(dy);
        int absVx = Math.abs(horizontalVelocity);
        int absVy = Math.abs(verticalVelocity);
        int addedVel = absVx + absVy;
        int addedDist = absDx + absDy;
        // The two axis durations are split by each axis's share of velocity, or by its share of
        // distance when that axis has no velocity. addedDist cannot be 0 after the early return.
        // Example: dx 0, dy 600 and vy 3000 give weights 0 and 1, so only the vertical duration
        // counts.
        float hTimeWeight = horizontalVelocity != 0 ? (float) absVx / addedVel : (float) absDx / addedDist;
        float vTimeWeight = verticalVelocity != 0 ? (float) absVy / addedVel : (float) absDy / addedDist;


        MultiTypeAdapter multiTypeAdapter = this.callback;

        // dx 0 makes this 0. With dx nonzero and no horizontal velocity, the float division by the
        // 0 drag range gives infinity, and the 600 cap turns that into 600.
        int hDuration = computeSettleDuration(dx, horizontalVelocity, 0);
        int vDuration = computeSettleDuration(dy, verticalVelocity, multiTypeAdapter.getPeekHeight());

        this.scroller.startScroll(left, top, dx, dy, (int) ((hDuration * hTimeWeight) + (vDuration * vTimeWeight)));
        setDragState(2);

        return true;
    }

    /**
     * Guards the array writes in saveLastMotion: a pointer with no recorded down is logged and
     * skipped.
     */
    public final boolean isValidPointerForActionMove(int i) {
        if ((this.pointersDown & (1 << i)) != 0) {
            return true;
        } else {
            Log.e("ViewDragHelper", "Ignoring pointerId=" + i + " because ACTION_DOWN was not received for this pointer before ACTION_MOVE. It likely happened because  ViewDragHelper did not receive all the events in the event stream.");
            return false;
        }
    }

    public final void releaseViewForPointerUp() {
        // Gives pixels per second, already limited to maxVelocity by the tracker; the checks below
        // add the minimum cut-off. Needs a live velocityTracker, which cancel nulls.
        this.velocityTracker.computeCurrentVelocity(1000, this.maxVelocity);

        // Velocities below the minimum count as zero; above the maximum they are clamped.
        float x = this.velocityTracker.getXVelocity(this.activePointerId);
        float absX = Math.abs(x);
        if (absX < this.minVelocity) {
            x = 0.0f;
        } else if (absX > this.maxVelocity) {
            x = x > 0.0f ? this.maxVelocity : -this.maxVelocity;
        }

        float y = this.velocityTracker.getYVelocity(this.activePointerId);
        float absY = Math.abs(y);
        if (absY < this.minVelocity) {
            y = 0.0f;
        } else if (absY > this.maxVelocity) {
            y = y > 0.0f ? this.maxVelocity : -this.maxVelocity;
        }
        dispatchViewReleased(x, y);
    }

    /**
     * If the arrays are missing or too short for id i, all seven are regrown to length i + 1 with
     * old values copied, so they keep one shared length. The point is stored as both the initial
     * and the last position.
     */
    public final void saveInitialMotion(float x, float y, int i) {
        int i2;

        int[] iArr;
        if (this.initialX == null || this.initialX.length <= i) {
            float[] fArr = new float[(i + 1)];
            float[] fArr2 = new float[(i + 1)];
            float[] fArr3 = new float[(i + 1)];
            float[] fArr4 = new float[(i + 1)];
            int[] iArr2 = new int[(i + 1)];
            int[] iArr3 = new int[(i + 1)];
            int[] iArr4 = new int[(i + 1)];
            if (this.initialX != null) {
                System.arraycopy(this.initialX, 0, fArr, 0, this.initialX.length);
                System.arraycopy(this.initialY, 0, fArr2, 0, this.initialY.length);
                System.arraycopy(this.lastX, 0, fArr3, 0, this.lastX.length);
                System.arraycopy(this.lastY, 0, fArr4, 0, this.lastY.length);
                System.arraycopy(this.initialEdgesTouched, 0, iArr2, 0, this.initialEdgesTouched.length);
                System.arraycopy(this.edgeDragsInProgress, 0, iArr3, 0, this.edgeDragsInProgress.length);
                System.arraycopy(this.edgeDragsLocked, 0, iArr4, 0, this.edgeDragsLocked.length);
            }
            this.initialX = fArr;
            this.initialY = fArr2;
            this.lastX = fArr3;
            this.lastY = fArr4;
            this.initialEdgesTouched = iArr2;
            this.edgeDragsInProgress = iArr3;
            this.edgeDragsLocked = iArr4;
        }

        float[] realFloatDataArray = this.initialX;
        this.lastX[i] = x;
        realFloatDataArray[i] = x;

        float[] realFloatDataArray2 = this.initialY;
        this.lastY[i] = y;
        realFloatDataArray2[i] = y;

        iArr = this.initialEdgesTouched;

        int edgesTouched = 0;
        int px = (int) x;
        int py = (int) y;

        ViewGroup parent = this.parentView;

        // Edge flags compare the point with the parent's own bounds: with edgeSize 55 and left 0,
        // x 30 sets bit 1 but x 60 does not.
        if (px < parent.getLeft() + this.edgeSize) {
            edgesTouched = 1;
        }

        if (py >= parent.getTop() + this.edgeSize) {
            i2 = edgesTouched;
        } else {
            i2 = edgesTouched | 4;
        }

        if (px > parent.getRight() - this.edgeSize) {
            i2 |= 2;
        }

        iArr[i] = py > parent.getBottom() - this.edgeSize ? i2 | 8 : i2;
        this.pointersDown = (1 << i) | this.pointersDown;
    }

    /**
     * Only last positions change. getX and getY take the index within the event, while the arrays
     * are keyed by pointer id.
     */
    public final void saveLastMotion(MotionEvent motionEvent) {
        int pc = motionEvent.getPointerCount();
        for (int i = 0; i < pc; i++) {
            int pointerId = motionEvent.getPointerId(i);
            if (isValidPointerForActionMove(pointerId)) {
                float x = motionEvent.getX(i);
                float y = motionEvent.getY(i);

                this.lastX[pointerId] = x;
                this.lastY[pointerId] = y;
            }
        }
    }

    /**
     * Removes any queued settle callback on every call, even without a state change; the rest runs
     * only when the state differs.
     */
    public final void setDragState(int dragState) {

        TaskDispatcher settledRunnable = this.settleRunnable;
        this.parentView.removeCallbacks(settledRunnable);

        if (this.dragState != dragState) {
            this.dragState = dragState;
            MultiTypeAdapter callback = this.callback;
            // Entering 1 moves the behavior to its state 1 too, but only while it is draggable.
            if (dragState == 1) {
                EditMenuBottomSheetBehavior behavior = (EditMenuBottomSheetBehavior) callback.target;
                if (behavior.draggable) {
                    behavior.setStateInternal(1);
                }
            }

            if (this.dragState == 0) {
                this.capturedView = null;
            }
        }
    }

    /**
     * Succeeds at once if this view and pointer are already captured. Otherwise it refuses a null
     * view, a behavior in state 1 or ignoring events, and any view other than the behavior's own
     * view.
     */
    public final boolean tryCaptureViewForDrag(View view, int pointerId) {
        if (view == this.capturedView && this.activePointerId == pointerId) {
            return true;
        }
        if (view != null) {
            MultiTypeAdapter multiTypeAdapter = this.callback;

            EditMenuBottomSheetBehavior behavior = (EditMenuBottomSheetBehavior) multiTypeAdapter.target;
            int i = behavior.state;
            if (i != 1 && !behavior.ignoreEvents) {
                // In state 3 with this pointer active, a nested scrolling child that can still
                // scroll up keeps the gesture and the sheet is not captured.
                if (i == 3 && behavior.activePointerId == pointerId) {
                    Reference reference = behavior.nestedScrollingChildRef;
                    View view1 = null;
                    if (reference != null) {
                        view1 = (View) reference.get();
                    }
                    if (view1 != null && view1.canScrollVertically(-1)) {
                        return false;
                    }
                }
                System.currentTimeMillis();
                Reference reference2 = behavior.viewRef;
                if (reference2 != null && reference2.get() == view) {
                    this.activePointerId = pointerId;
                    captureChildView(view, pointerId);
                    return true;
                }
            }
        }
        return false;
    }
}
