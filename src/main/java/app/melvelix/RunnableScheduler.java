package app.melvelix;

/** WorkManager's RunnableScheduler under the name DelayedMelveLix takes. */
public interface RunnableScheduler extends androidx.work.RunnableScheduler {
}
