package app.session;

/** Holds a capture session's state machine (a z0_2 whose current state is a SessionState). */
public final class CaptureSessionHolder {
    public final Object session;

    public CaptureSessionHolder(Object session) {
        this.session = session;
    }
}
