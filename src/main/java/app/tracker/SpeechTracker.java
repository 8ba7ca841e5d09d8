package app.tracker;

/**
 * Tracks whether the user is speaking while the willingness answer is awaited: active between
 * start and stop; lastResult is the last recognised text and pendingResult the one not yet handed
 * to the listener.
 */
public class SpeechTracker {
    public Object lastResult;
    public Object pendingResult;
    public boolean active;
    public Object listener;

    public void start() {
        active = true;
        pendingResult = null;
    }

    public void stop() {
        active = false;
    }

    /** Drops the results and the listener. */
    public void release() {
        active = false;
        lastResult = null;
        pendingResult = null;
        listener = null;
    }
}
