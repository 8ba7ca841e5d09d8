package posting;

/** A task posted with a delay on a handler; TaskRunnable kind 0 removes it if still pending. */
public final class DelayedPost {
    /** The posted app.dispatch2.ClearableRunnable. */
    public Object clearable;
    /** The android.os.Handler it was posted on. */
    public Object handler;
}
