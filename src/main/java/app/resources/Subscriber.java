package app.resources;

/** A subscription; dispose ends it. */
public class Subscriber {
    public boolean disposed;

    public void dispose() {
        disposed = true;
    }
}
