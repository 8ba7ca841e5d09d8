package app.dispatch;

import java.util.ArrayList;
import java.util.List;

import app.executors.TaskQueue;

/** A task queue that takes tasks in order: runnables are run, other tasks kept in pending. */
public class Dispatcher implements TaskQueue {
    public final List<Object> pending = new ArrayList<>();

    public void execute(Object task) {
        if (task instanceof Runnable) {
            ((Runnable) task).run();
        } else {
            pending.add(task);
        }
    }
}
