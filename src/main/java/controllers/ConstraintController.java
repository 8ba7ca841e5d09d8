package controllers;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Follows one constraint for the work specs that need it: the ids it tracks, the tracker's last
 * reading (trackerData) and whether that reading keeps the work from running.
 */
public abstract class ConstraintController<T> implements ConstraintListener<T> {
    public final ConstraintTracker<T> tracker;
    public final List<String> workSpecIds = new ArrayList<>();
    public Object trackerData;
    public WorkConstraintsCallback callback;

    /** Listens to the tracker while ids are tracked, and stops listening once none are. */
    public final ConstraintsStateListener listener = controller -> {
        if (controller.workSpecIds.isEmpty()) {
            controller.tracker.removeListener(controller);
        } else {
            controller.tracker.addListener(controller);
        }
    };

    protected ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    public abstract boolean hasConstraint(WorkSpec workSpec);

    public abstract boolean isConstrained(Object state);

    /** Keeps the ids of the given work specs that have this controller's constraint. */
    public void replaceWorkSpecs(Collection workSpecs) {
        workSpecIds.clear();
        for (Object spec : workSpecs) {
            WorkSpec workSpec = (WorkSpec) spec;
            if (hasConstraint(workSpec)) {
                workSpecIds.add(workSpec.id);
            }
        }
        listener.onConstraintsStateChanged(this);
    }

    public void setCallback(WorkConstraintsCallback callback, Object state) {
        this.callback = callback;
    }

    @Override
    public void onConstraintChanged(T value) {
        trackerData = value;
        setCallback(callback, value);
    }
}
