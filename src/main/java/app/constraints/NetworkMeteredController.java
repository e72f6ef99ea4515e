/*
 * Controller for work specs whose required network type is 5; the constraint is broken unless the
 * network is connected and metered.
 */
package app.constraints;

import app.core.ConstraintTracker;
import app.work.WorkSpec;
import app.worklog.WorkLogger;
import app.workstate.NetworkState;

public final class NetworkMeteredController extends ConstraintController {
    static {
        // The tag is set once, when the class loads, before any instance exists.
        WorkLogger.setTag("NetworkMeteredCtrlr");
    }

    public NetworkMeteredController(@androidx.annotation.NonNull ConstraintTracker tracker) {
        super(tracker);
    }

    public final boolean isWorkSpecEligible(@androidx.annotation.NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == 5;
    }

    public final boolean isConstraintBroken(@androidx.annotation.NonNull Object state) {
        NetworkState netState = (NetworkState) state;
        return !netState.isConnected || !netState.isMetered;
    }
}
