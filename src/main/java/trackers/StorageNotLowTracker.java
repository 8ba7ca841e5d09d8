package trackers;

import android.content.Context;

import taskexecutor.TaskExecutor;

/** Follows WorkManager's StorageNotLowTracker (true when the condition holds). */
public final class StorageNotLowTracker extends SystemStateTracker<Boolean> {
    public StorageNotLowTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor, new androidx.work.impl.constraints.trackers.StorageNotLowTracker(context, taskExecutor));
    }
}
