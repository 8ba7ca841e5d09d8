package controllers;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

/**
 * One controller class for five constraints, chosen by type: 0 battery not low, 1 charging,
 * 2 network not roaming, 3 metered network, 4 storage not low.
 */
public final class TrackerConstraintController extends ConstraintController<Object> {
    public final int type;

    public TrackerConstraintController(ConstraintTracker tracker, int type) {
        super(tracker);
        this.type = type;
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        switch (type) {
            case 0: return workSpec.constraints.requiresBatteryNotLow();
            case 1: return workSpec.constraints.requiresCharging();
            case 2: return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
            case 3: return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
            default: return workSpec.constraints.requiresStorageNotLow();
        }
    }

    @Override
    public boolean isConstrained(Object state) {
        switch (type) {
            case 2: {
                NetworkState network = (NetworkState) state;
                return !network.isConnected() || !network.isNotRoaming();
            }
            case 3: {
                NetworkState network = (NetworkState) state;
                return !network.isConnected() || !network.isMetered();
            }
            default:
                return !(Boolean) state;
        }
    }
}
