package taskexecutor;

/** WorkManager's task executor under the name the constraint tracker uses (main-thread executor for tracker notices). */
public interface TaskExecutor extends androidx.work.impl.utils.taskexecutor.TaskExecutor {
}
