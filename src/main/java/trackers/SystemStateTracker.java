package trackers;

import android.content.Context;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import taskexecutor.TaskExecutor;

/**
 * A tracker that reads and follows one of WorkManager's own system trackers and republishes its
 * state to its listeners (the constraint controllers).
 */
public abstract class SystemStateTracker<T> extends ConstraintTracker<T> implements ConstraintListener<T> {
    public final ConstraintTracker<T> source;

    protected SystemStateTracker(Context context, TaskExecutor taskExecutor, ConstraintTracker<T> source) {
        super(context, taskExecutor);
        this.source = source;
    }

    @Override
    public T readSystemState() {
        return source.readSystemState();
    }

    @Override
    public void startTracking() {
        source.addListener(this);
    }

    @Override
    public void stopTracking() {
        source.removeListener(this);
    }

    @Override
    public void onConstraintChanged(T value) {
        setState(value);
    }
}
