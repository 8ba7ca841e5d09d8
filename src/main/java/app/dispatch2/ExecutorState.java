package app.dispatch2;

/** Whether a serial executor has a drain running (TaskRunnable kind 1). */
public enum ExecutorState {
    IDLE,
    RUNNING
}
