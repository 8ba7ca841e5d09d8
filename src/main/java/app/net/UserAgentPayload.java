package app.net;

/** The user agent report the Optimove SDK queues. */
public final class UserAgentPayload {
    public String userAgent;
}
