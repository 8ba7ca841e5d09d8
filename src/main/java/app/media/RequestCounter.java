package app.media;

/** Counts the requests still pending. */
public final class RequestCounter {
    public int pendingRequests;
}
