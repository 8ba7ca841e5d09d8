package controllers;

import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.model.WorkSpec;

import trackers.NetworkStateTracker;

/** Work that needs any network waits while none is connected (validated, from API 26 on). */
public final class NetworkConnectedController extends ConstraintController<NetworkState> {
    public NetworkConnectedController(NetworkStateTracker tracker) {
        super(tracker);
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    public boolean isConstrained(Object state) {
        NetworkState network = (NetworkState) state;
        return Build.VERSION.SDK_INT >= 26
                ? !network.isConnected() || !network.isValidated()
                : !network.isConnected();
    }
}
