package trackers;

import android.content.Context;

import taskexecutor.TaskExecutor;

/** Follows WorkManager's BatteryNotLowTracker (true when the condition holds). */
public final class BatteryNotLowTracker extends SystemStateTracker<Boolean> {
    public BatteryNotLowTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor, new androidx.work.impl.constraints.trackers.BatteryNotLowTracker(context, taskExecutor));
    }
}
