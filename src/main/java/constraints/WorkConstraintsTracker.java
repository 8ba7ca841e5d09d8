/*
 * Decides whether a work spec id may be scheduled by asking a fixed array of constraint
 * controllers, each built on a battery, storage or network tracker. The tracker registers itself
 * as each controller's callback. canSchedule, replaceWorkSpecs and reset all run under one shared
 * lock, so the id sets and callbacks never change while a check is in progress. replaceWorkSpecs
 * must be called to fill the controllers before canSchedule can find any id constrained.
 */
package constraints;

import android.content.Context;

import androidx.work.Logger;

import java.util.Collection;

import controllers.ConstraintController;
import controllers.NetworkConnectedController;
import controllers.NetworkUnmeteredController;
import controllers.TrackerConstraintController;
import controllers.WorkConstraintsCallback;

import trackers.BatteryChargingTracker;
import trackers.BatteryNotLowTracker;
import trackers.NetworkStateTracker;
import trackers.StorageNotLowTracker;
import trackers.Trackers;

import taskexecutor.TaskExecutor;

public final class WorkConstraintsTracker implements WorkConstraintsCallback {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    public final ConstraintController[] controllers;
    public final Object lock;
    public final WorkConstraintsScheduler scheduler;

    public WorkConstraintsTracker(Context context, taskexecutor.TaskExecutor taskExecutor, WorkConstraintsScheduler workConstraintsScheduler) {
        Context applicationContext = context.getApplicationContext();
        this.scheduler = workConstraintsScheduler;
        // Seven controllers are built, four of them on the networkStateTracker. The application
        // context is used rather than the caller's context.
        this.controllers = new ConstraintController[]{new TrackerConstraintController((BatteryNotLowTracker) Trackers.getInstance(applicationContext, taskExecutor).batteryNotLowTracker, 0), new TrackerConstraintController((BatteryChargingTracker) Trackers.getInstance(applicationContext, taskExecutor).batteryChargingTracker, 1), new TrackerConstraintController((StorageNotLowTracker) Trackers.getInstance(applicationContext, taskExecutor).storageNotLowTracker, 4), new TrackerConstraintController((NetworkStateTracker) Trackers.getInstance(applicationContext, taskExecutor).networkStateTracker, 2), new TrackerConstraintController((NetworkStateTracker) Trackers.getInstance(applicationContext, taskExecutor).networkStateTracker, 3), new NetworkUnmeteredController((NetworkStateTracker) Trackers.getInstance(applicationContext, taskExecutor).networkStateTracker), new NetworkConnectedController((NetworkStateTracker) Trackers.getInstance(applicationContext, taskExecutor).networkStateTracker)};
        this.lock = new Object();
    }

    /**
     * Returns false at the first controller that has tracker data, finds that data constrained and
     * lists the id. For example, id "a" held by a constrained battery controller logs "constrained
     * by TrackerConstraintController". A controller with null tracker data never blocks. With no
     * matching controller the result is true.
     */
    public final boolean canSchedule(String str) {
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.controllers) {
                Object t = constraintController.trackerData;
                if (t != null && constraintController.isConstrained(t) && constraintController.workSpecIds.contains(str)) {
                    Logger.get().debug(TAG, "Work " + str + " constrained by " + constraintController.getClass().getSimpleName());
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Runs three passes in order: detach callbacks, swap the id sets, then reattach. The tracker
     * is handed back to a controller only after every controller holds the new collection.
     */
    public final void replaceWorkSpecs(Collection collection) {
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.controllers) {
                // Only controllers that currently have a callback are detached. The field is
                // cleared before setCallback is called.
                if (constraintController.callback != null) {
                    constraintController.callback = null;
                    constraintController.setCallback(null, constraintController.trackerData);
                }
            }
            for (ConstraintController constraintController2 : this.controllers) {
                constraintController2.replaceWorkSpecs(collection);
            }
            for (ConstraintController constraintController3 : this.controllers) {
                // Controllers that already point at this tracker are skipped, which avoids a
                // repeated setCallback call.
                if (constraintController3.callback != this) {
                    constraintController3.callback = this;
                    constraintController3.setCallback(this, constraintController3.trackerData);
                }
            }
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            for (ConstraintController constraintController : this.controllers) {
                // A controller's listener is notified only if its id set was non-empty, so
                // controllers that are already empty stay silent.
                if (!constraintController.workSpecIds.isEmpty()) {
                    constraintController.workSpecIds.clear();
                    constraintController.listener.onConstraintsStateChanged(constraintController);
                }
            }
        }
    }
}
