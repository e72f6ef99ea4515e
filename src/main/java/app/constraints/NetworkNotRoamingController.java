/*
 * Controller for work specs whose required network type is 4; the constraint is broken unless the
 * network is connected and not roaming.
 */
package app.constraints;

import app.core.ConstraintTracker;
import app.work.WorkSpec;
import app.worklog.WorkLogger;
import app.workstate.NetworkState;

public final class NetworkNotRoamingController extends ConstraintController {
    static {
        // The log tag is passed to WorkLogger.setTag once, when the class loads.
        WorkLogger.setTag("NetworkNotRoamingCtrlr");
    }

    public NetworkNotRoamingController(@androidx.annotation.NonNull ConstraintTracker tracker) {
        super(tracker);
    }

    public final boolean isWorkSpecEligible(@androidx.annotation.NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == 4;
    }

    public final boolean isConstraintBroken(@androidx.annotation.NonNull Object state) {
        NetworkState netState = (NetworkState) state;
        return !netState.isConnected || !netState.isNotRoaming;
    }
}
