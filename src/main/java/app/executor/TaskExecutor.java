package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background executor of the face collection tasks. */
public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
