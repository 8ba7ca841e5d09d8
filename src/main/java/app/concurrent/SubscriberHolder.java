package app.concurrent;

/** Holds the subscribers (a SubscriberMap) of a source, or null when it has none. */
public final class SubscriberHolder {
    public Object subscribers;
}
