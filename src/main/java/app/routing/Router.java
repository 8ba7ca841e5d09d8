package app.routing;

import app.executors.TaskQueue;

/** Routes work to its queue. */
public final class Router {
    public final TaskQueue queue;

    public Router(TaskQueue queue) {
        this.queue = queue;
    }
}
