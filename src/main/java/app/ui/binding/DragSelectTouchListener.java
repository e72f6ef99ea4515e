/*
 * Turns a touch drag over a RecyclerView into a range selection, and auto-scrolls when the finger
 * nears an edge. startSelection arms it by snapshotting the host's selection and selecting the
 * first item. Only while armed does onInterceptTouchEvent claim the gesture and measure the edge
 * zones, so moves reach onTouchEvent. Each move either extends the range through extendSelection,
 * which sends only changed positions to the controller, or, inside an edge zone, sets a signed
 * scrollDistance and starts an OverScroller that posts scrollRunnable on animation frames. Lifting
 * or cancelling the touch calls reset, which clears the drag state and stops the scroller.
 */
package app.ui.binding;

import app.assets.SelectionMode;

import app.export.TaskDispatcher;

import app.http.SelectionController;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.OverScroller;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Objects;

public final class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * Gate for all touch handling: set by startSelection and cleared by reset; while false,
     * onInterceptTouchEvent returns false and onTouchEvent does nothing.
     */
    public boolean isActive;
    /**
     * Adapter position where the drag began, the fixed end of the range; -1 when idle.
     */
    public int startPos;
    /**
     * Adapter position last found under the finger; extendSelection ignores a move that lands on
     * it again.
     */
    public int endPos;
    /**
     * Set when a move starts auto-scroll; while this or inBottomSpot is true, moves skip
     * extendSelection, and both are cleared when the finger returns to the middle of the list.
     */
    public boolean inTopSpot;
    public boolean inBottomSpot;
    /**
     * Signed auto-scroll speed from the finger's depth in an edge zone, from -16 at the top edge
     * to 16 at the bottom edge, and 0 at a zone's inner edge.
     */
    public int scrollDistance;
    /**
     * Latest touch point while auto-scroll is requested; Float.MIN_VALUE in the middle of the list
     * or after reset.
     */
    public float lastX;
    public float lastY;
    /**
     * Range lastStart..lastEnd already sent to the controller, so the next move sends only the
     * difference; -1 means nothing sent.
     */
    public int lastStart;
    public int lastEnd;
    public SelectionController controller;
    public RecyclerView recyclerView;
    public OverScroller scroller;
    /**
     * Edge zones in view pixels, set on each intercepted event: the top one spans 0..topBoundTo,
     * the bottom one bottomBoundFrom..bottomBoundTo.
     */
    public int topBoundTo;
    public int bottomBoundFrom;
    public int bottomBoundTo;

    public final TaskDispatcher scrollRunnable;

    public final int autoScrollDistance;

    /**
     * Both true, so a finger above the view scrolls up and one below it scrolls down at the full
     * speed of 16.
     */
    public final boolean scrollAboveTopRegion = true;
    public final boolean scrollBelowBottomRegion = true;

    public DragSelectTouchListener() {
        scrollRunnable = new TaskDispatcher(this, 22);
        // Depth of each edge zone: 56 density-independent pixels in physical pixels, e.g. 168 px
        // at density 3.0.
        autoScrollDistance = (int) (Resources.getSystem().getDisplayMetrics().density * 56.0f);
        reset();
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        if (this.isActive) {
            int action = MotionEventCompat.getActionMasked(motionEvent);
            // Masked actions 1, 3 and 6 are ACTION_UP, ACTION_CANCEL and ACTION_POINTER_UP, so any
            // finger lifting ends the drag; 2 is ACTION_MOVE.
            if (action == 1 || action == 3 || action == 6) {
                reset();
            } else if (action == 2) {
                if (!this.inTopSpot && !this.inBottomSpot) {
                    extendSelection(recyclerView, motionEvent.getX(), motionEvent.getY());
                }
                int viewY = (int) motionEvent.getY();
                int topScrollZoneEnd = this.topBoundTo;
                int bottomScrollZoneStart = this.bottomBoundFrom;
                int bottomScrollZoneEnd = this.bottomBoundTo;

                // Outside the top zone; the final else handles the top zone itself, and the nested
                // branches cover the bottom zone, the middle of the list, below the view and above
                // the view.
                if (viewY < 0 || viewY > this.topBoundTo) {
                    if (!this.scrollAboveTopRegion || viewY >= 0) {
                        if (bottomScrollZoneStart <= viewY && viewY <= bottomScrollZoneEnd) {
                            this.lastX = motionEvent.getX();
                            this.lastY = motionEvent.getY();
                            float zoneStart = bottomScrollZoneStart;
                            // Depth into the bottom zone scaled to 0..16: with height 1000 and a
                            // 168 px zone (832..1000), y = 916 gives 16 * 84 / 168 = 8.
                            this.scrollDistance = (int) (16 * ((viewY - zoneStart) / (bottomScrollZoneEnd - zoneStart)));
                            // Only the first entry starts the scroller; later moves in the zone
                            // just update scrollDistance.
                            if (!this.inBottomSpot) {
                                this.inBottomSpot = true;
                                startAutoScroll();
                            }
                        } else if (!this.scrollBelowBottomRegion || viewY <= bottomScrollZoneEnd) {
                            // Middle of the list: leave both zones and stop a running auto-scroll,
                            // removing the posted callback before aborting so it is not run again.
                            this.inBottomSpot = false;
                            this.inTopSpot = false;
                            this.lastX = Float.MIN_VALUE;
                            this.lastY = Float.MIN_VALUE;
                            OverScroller scroller = this.scroller;
                            if (scroller != null && !scroller.isFinished()) {
                                this.recyclerView.removeCallbacks(this.scrollRunnable);
                                this.scroller.abortAnimation();
                            }
                        } else {
                            this.lastX = motionEvent.getX();
                            this.lastY = motionEvent.getY();
                            // Below the view: full downward speed.
                            this.scrollDistance = 16;
                            if (!this.inTopSpot) {
                                this.inTopSpot = true;
                                startAutoScroll();
                            }
                        }
                    } else {
                        this.lastX = motionEvent.getX();
                        this.lastY = motionEvent.getY();
                        // Above the view: full upward speed.
                        this.scrollDistance = -16;
                        if (!this.inTopSpot) {
                            this.inTopSpot = true;
                            startAutoScroll();
                        }
                    }
                } else {
                    this.lastX = motionEvent.getX();
                    this.lastY = motionEvent.getY();
                    float gain = topScrollZoneEnd;
                    float progress = gain - 0;
                    // Fraction of the zone between finger and inner edge: with a 168 px zone, y =
                    // 42 gives (168 - 42) / 168 = 0.75 and scrollDistance -12; y = 0 gives -16, y
                    // = 168 gives 0.
                    float ratio = (progress - (viewY - 0)) / progress;
                    this.scrollDistance = (int) (16 * ratio * -1.0f);
                    if (!this.inTopSpot) {
                        this.inTopSpot = true;
                        startAutoScroll();
                    }
                }
            }
        }
    }

    /**
     * Ends a drag: drops the controller's preSelection snapshot, returns positions and zone flags
     * to idle values and stops auto-scroll. Called on construction, on lift or cancel, and on each
     * new down event while armed.
     */
    public final void reset() {
        this.isActive = false;
        SelectionController selectionListener = this.controller;
        if (selectionListener != null) {
            selectionListener.preSelection = null;
        }
        this.startPos = -1;
        this.endPos = -1;
        this.lastStart = -1;
        this.lastEnd = -1;
        this.inTopSpot = false;
        this.inBottomSpot = false;
        this.lastX = Float.MIN_VALUE;
        this.lastY = Float.MIN_VALUE;

        OverScroller scroller = this.scroller;
        // recyclerView is non-null whenever the scroller exists, since startAutoScroll creates the
        // scroller only after checking recyclerView.
        if (scroller != null && !scroller.isFinished()) {
            this.recyclerView.removeCallbacks(this.scrollRunnable);
            this.scroller.abortAnimation();
        }
    }

    /**
     * Claims the touch stream only while armed and the adapter has items; returning true routes
     * later events to onTouchEvent instead of the list's own scrolling. A null adapter throws
     * NullPointerException through requireNonNull.
     */
    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        RecyclerView.Adapter adapter;
        boolean isItemCountZero;

        if (this.isActive) {
            adapter = recyclerView.getAdapter();
            Objects.requireNonNull(adapter);
            isItemCountZero = adapter.getItemCount() == 0;
        } else {
            return false;
        }

        if (!isItemCountZero) {
            int action = MotionEventCompat.getActionMasked(motionEvent);
            // A new down (0) or pointer-down (5) clears the previous drag's state, isActive
            // included, before the zones are measured.
            if (action == 0 || action == 5) {
                reset();
            }

            this.recyclerView = recyclerView;
            // auto-scroll regions at the top and bottom edge of the list
            int height = recyclerView.getHeight();
            // Measured on every intercepted event, so a height change is picked up; with height
            // 1000 and a 168 px zone, top is 0..168 and bottom 832..1000.
            this.bottomBoundFrom = height - (this.topBoundTo = this.autoScrollDistance);
            this.bottomBoundTo = height;

            return true;
        }

        return false;
    }

    /**
     * Starts the scroller only when it is idle, so repeated calls during a scroll do nothing;
     * without a RecyclerView it does nothing at all.
     */
    public final void startAutoScroll() {
        RecyclerView view = this.recyclerView;
        if (view != null) {
            Context context = view.getContext();
            if (this.scroller == null) {
                this.scroller = new OverScroller(context, new LinearInterpolator());
            }
            if (this.scroller.isFinished()) {
                // Dropping any pending post first keeps a single scrollRunnable queued.
                this.recyclerView.removeCallbacks(this.scrollRunnable);
                OverScroller scroller = this.scroller;
                // A linear 5000 px run over 100 s keeps the scroller unfinished long after it
                // starts, so isFinished() acts as the running check here, in reset and in the
                // middle-zone branch.
                scroller.startScroll(0, scroller.getCurrY(), 0, 5000, 100000);
                this.recyclerView.postOnAnimation(this.scrollRunnable);
            }
        }
    }

    /**
     * Ignored: a parent's request not to intercept does not disarm the drag.
     */
    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Arms the drag at adapter position pos, making it both ends of the range so extendSelection
     * reports only later changes. With a controller, it snapshots the host's selection into
     * preSelection and asks the host to select pos alone; host must be a SelectionHost or the cast
     * throws.
     */
    public final void startSelection(int pos) {
        this.isActive = true;
        this.startPos = pos;
        this.endPos = pos;
        this.lastStart = pos;
        this.lastEnd = pos;

        SelectionController controller = this.controller;
        if (controller != null) {
            controller.preSelection = new HashSet<>();
            SelectionHost host = (SelectionHost) controller.host;

            LinkedHashSet selected = host.getSelection();
            if (selected != null) {
                ((HashSet) controller.preSelection).addAll(selected);
            }

            ((HashSet) controller.preSelection).contains(pos);

            int mode = controller.mode;
            int kind = SelectionMode.kindOf(mode);
            // Kinds 0 to 3 each select just pos; any other kind leaves the selection unchanged.
            if (kind != 0) {
                if (kind == 1) {
                    ((HashSet) controller.preSelection).contains(pos);
                    host.selectRange(pos, pos);
                } else if (kind == 2 || kind == 3) {
                    host.selectRange(pos, pos);
                }
            } else {
                host.selectRange(pos, pos);
            }
        }
    }

    /**
     * Moves the free end of the range to the item under (x, y) and reports the change to the
     * controller; points between items, NO_POSITION (-1) and the current end are ignored.
     */
    public final void extendSelection(RecyclerView recyclerView, float x, float y) {
        View child = recyclerView.findChildViewUnder(x, y);

        if (child == null) {
            return;
        }

        int newEnd = recyclerView.getChildAdapterPosition(child);

        if (newEnd == -1 || this.endPos == newEnd) {
            return;
        }

        this.endPos = newEnd;

        if (this.controller != null && this.startPos != -1 && newEnd != -1) {
            int min = Math.min(this.startPos, newEnd);
            int max = Math.max(this.startPos, this.endPos);

            // Nothing sent yet: the whole range goes with true, except that a two-item range sends
            // only its lower position.
            if (this.lastStart == -1 || this.lastEnd == -1) {
                if (max - min == 1) {
                    this.controller.setRange(min, min, true);
                } else {
                    this.controller.setRange(min, max, true);
                }
            } else {
                // Otherwise only the edges are sent: positions that fell out go with false, new
                // ones with true. E.g. start 5, last range 5..8, finger now on 3: min 3, max 5, so
                // 3..4 go with true and 6..8 with false.
                if (min > this.lastStart) {
                    this.controller.setRange(this.lastStart, min - 1, false);
                } else if (min < this.lastStart) {
                    this.controller.setRange(min, this.lastStart - 1, true);
                }

                int currMax = this.lastEnd;
                if (max > currMax) {
                    this.controller.setRange(currMax + 1, max, true);
                } else if (max < currMax) {
                    this.controller.setRange(max + 1, currMax, false);
                }
            }

            // Remember what was sent so the next move diffs against it.
            this.lastStart = min;
            this.lastEnd = max;
        }
    }
}
