package app.channel;

/** A queued task: action is what it runs. */
public final class Task {
    public final Runnable action;

    public Task(Runnable action) {
        this.action = action;
    }
}
