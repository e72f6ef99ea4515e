/*
 * Base for controllers that track one constraint for a set of work specs and report met or not met
 * to a WorkConstraintsTracker. replaceTrackedWorkSpecs keeps the ids of eligible specs, registers
 * this controller with its ConstraintTracker or removes it, and caches the tracker's state in
 * currentState. updateCallback then judges that state with isConstraintBroken. Subclasses decide
 * eligibility and breakage, and callback must be set for any report to go out.
 */
package app.constraints;

import app.core.ConstraintTracker;
import app.work.WorkSpec;
import app.worklog.WorkLogger;
import app.workstate.ConstraintListener;
import app.workstate.WorkConstraintsTracker;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ConstraintController {
    public final ConstraintTracker tracker;
    public final ArrayList matchingWorkSpecIds = new ArrayList();
    public Object currentState;
    public WorkConstraintsTracker callback;

    public ConstraintController(@androidx.annotation.NonNull ConstraintTracker tracker) {
        this.tracker = tracker;
    }

    public abstract boolean isWorkSpecEligible(@androidx.annotation.NonNull WorkSpec spec);

    public abstract boolean isConstraintBroken(@androidx.annotation.NonNull Object state);

    /**
     * Rebuilds the id list from scratch on each call, so ids from earlier calls are dropped; a
     * spec passed twice is listed twice.
     */
    public final void replaceTrackedWorkSpecs(@androidx.annotation.NonNull Collection specs) {
        matchingWorkSpecIds.clear();
        for (WorkSpec spec : (Collection<WorkSpec>) specs) {
            if (isWorkSpecEligible(spec)) {
                matchingWorkSpecIds.add(spec.id);
            }
        }
        if (matchingWorkSpecIds.isEmpty()) {
            // With no matching ids the controller leaves the tracker, and the final updateCallback
            // below does nothing because the list is empty.
            tracker.removeListener(this);
        } else {
            ConstraintTracker tracker = this.tracker;
            // Registration and the initial read happen under the tracker's lock, so only one
            // caller can be the first listener that starts tracking.
            synchronized (tracker.lock) {
                if (tracker.listeners.add(this)) {
                    // The first listener starts tracking and reads the initial state.
                    if (tracker.listeners.size() == 1) {
                        tracker.state = tracker.readInitialState();
                        WorkLogger.get().debug(ConstraintTracker.TAG, String.format(
                                "%s: initial state = %s",
                                tracker.getClass().getSimpleName(),
                                tracker.state));
                        tracker.startTracking();
                    }
                    currentState = tracker.state;
                    updateCallback(callback, currentState);
                }
            }
        }
        // Runs even when the controller was already registered, so the callback hears the last
        // cached state for the new id list.
        updateCallback(callback, currentState);
    }

    public final void updateCallback(WorkConstraintsTracker callback,
            Object state) {
        if (!matchingWorkSpecIds.isEmpty() && callback != null) {
            // A null state counts as broken, so every matching id is reported as not met.
            if (state == null || isConstraintBroken(state)) {
                ArrayList ids = matchingWorkSpecIds;
                synchronized (callback.lock) {
                    ConstraintListener listener = callback.listener;
                    if (listener != null) {
                        listener.onConstraintsNotMet(ids);
                    }
                }
            } else {
                ArrayList ids = matchingWorkSpecIds;
                synchronized (callback.lock) {
                    // Only ids that callback.isWorkSpecMet accepts go into the met list; for ids
                    // [a, b] where only b passes, onConstraintsMet receives [b].
                    ArrayList met = new ArrayList();
                    int size = ids.size();
                    for (int i = 0; i < size; i++) {
                        String id = (String) ids.get(i);
                        if (callback.isWorkSpecMet(id)) {
                            WorkLogger.get().debug(WorkConstraintsTracker.TAG, "Constraints met for " + id);
                            met.add(id);
                        }
                    }
                    ConstraintListener listener = callback.listener;
                    if (listener != null) {
                        listener.onConstraintsMet(met);
                    }
                }
            }
        }
    }
}
