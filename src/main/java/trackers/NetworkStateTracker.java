package trackers;

import android.content.Context;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.NetworkStateTrackerKt;

import taskexecutor.TaskExecutor;

/** Follows WorkManager's network state tracker (connected, validated, metered, not roaming). */
public final class NetworkStateTracker extends SystemStateTracker<NetworkState> {
    public NetworkStateTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor, NetworkStateTrackerKt.NetworkStateTracker(context, taskExecutor));
    }
}
