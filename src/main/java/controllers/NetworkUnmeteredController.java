package controllers;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.model.WorkSpec;

import trackers.NetworkStateTracker;

/** Work that needs an unmetered network waits while the network is down or metered. */
public final class NetworkUnmeteredController extends ConstraintController<NetworkState> {
    public NetworkUnmeteredController(NetworkStateTracker tracker) {
        super(tracker);
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        NetworkType type = workSpec.constraints.getRequiredNetworkType();
        return type == NetworkType.UNMETERED || type == NetworkType.TEMPORARILY_UNMETERED;
    }

    @Override
    public boolean isConstrained(Object state) {
        NetworkState network = (NetworkState) state;
        return !network.isConnected() || network.isMetered();
    }
}
