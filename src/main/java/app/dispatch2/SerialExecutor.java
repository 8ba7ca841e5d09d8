package app.dispatch2;

import java.util.ArrayDeque;

/** The queue of a serial executor that TaskRunnable kind 1 drains one task at a time. */
public final class SerialExecutor {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public ExecutorState state = ExecutorState.IDLE;
    public int runCount;
}
