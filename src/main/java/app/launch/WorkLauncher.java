package app.launch;

/** WorkManager's WorkLauncher as DelayedMelveLix holds it (no member is called). */
public interface WorkLauncher {
}
