package trackers;

import android.content.Context;

import taskexecutor.TaskExecutor;

/** Follows WorkManager's BatteryChargingTracker (true when the condition holds). */
public final class BatteryChargingTracker extends SystemStateTracker<Boolean> {
    public BatteryChargingTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor, new androidx.work.impl.constraints.trackers.BatteryChargingTracker(context, taskExecutor));
    }
}
