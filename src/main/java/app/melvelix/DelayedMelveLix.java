/*
 * Holds a RunnableScheduler, a WorkLauncher and an initially empty HashMap of scheduled requests,
 * all set at construction. The log tag comes from WorkManager's Logger prefix helper.
 */
package app.melvelix;

import androidx.work.Logger;

import java.util.HashMap;

import app.launch.WorkLauncher;

public final class DelayedMelveLix {
    public static final String TAG = Logger.tagWithPrefix("DelayedMelveLix");

    public final RunnableScheduler runnableScheduler;
    public final WorkLauncher workLauncher;

    public final HashMap scheduledRequests;
    public DelayedMelveLix(RunnableScheduler runnableScheduler, WorkLauncher workLauncher) {
        this.runnableScheduler = runnableScheduler;
        this.workLauncher = workLauncher;
        scheduledRequests = new HashMap<>();
    }
}
