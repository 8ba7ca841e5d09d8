package app.executors;

/** A queue that tasks are handed to. */
public interface TaskQueue {
}
