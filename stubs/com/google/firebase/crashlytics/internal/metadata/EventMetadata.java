// Stand-in for Crashlytics' EventMetadata (firebase-crashlytics is not served): the session and time of an event.
package com.google.firebase.crashlytics.internal.metadata;

public final class EventMetadata {
    public final String sessionId;
    public final long timestamp;

    public EventMetadata(String sessionId, long timestamp) {
        this.sessionId = sessionId;
        this.timestamp = timestamp;
    }
}
