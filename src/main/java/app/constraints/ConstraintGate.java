/*
 * A single ConstraintController whose type field picks the constraint: 0 is charging, 1 is battery
 * not low, 2 and 3 are network types, and any other value is storage not low.
 */
package app.constraints;

import android.os.Build;

import app.core.ConstraintTracker;
import app.work.WorkSpec;
import app.workstate.NetworkState;

public final class ConstraintGate extends ConstraintController {
    public final int type;

    public ConstraintGate(@androidx.annotation.NonNull ConstraintTracker tracker,
            int type) {
        super(tracker);
        this.type = type;
    }

    public final boolean isWorkSpecEligible(@androidx.annotation.NonNull WorkSpec spec) {
        switch (type) {
            case 0: return spec.constraints.requiresCharging;
            case 1: return spec.constraints.requiresBatteryNotLow;
            case 2: return spec.constraints.requiredNetworkType == 2;
            case 3:
                int networkType = spec.constraints.requiredNetworkType;
                // Type 3 always accepts network type 3, and accepts 6 only from API level 30; on
                // API 29 a spec needing 6 is not eligible.
                if (networkType != 3 && (Build.VERSION.SDK_INT < 30 || networkType != 6)) {
                    break;
                }
                return true;
            default: return spec.constraints.requiresStorageNotLow;
        }
        return false;
    }

    public final boolean isConstraintBroken(@androidx.annotation.NonNull Object state) {
        switch (type) {
            case 0: return !(Boolean) state;
            case 1: return !(Boolean) state;
            // Type 2 is broken unless the network is both connected and validated.
            case 2: return !((NetworkState) state).isConnected || !((NetworkState) state).isValidated;
            case 3: {
                NetworkState netState = (NetworkState) state;
                // Type 3 holds only on a connected, unmetered network; every other state falls
                // through to broken.
                if (netState.isConnected && !netState.isMetered) {
                    return false;
                }
                break;
            }
            default: return !(Boolean) state;
        }
        return true;
    }
}
