// Stand-in for Crashlytics' EventMetadata (firebase-crashlytics is not served): made with an event's session and time.
package com.google.firebase.crashlytics.internal.metadata;

public final class EventMetadata {
    public EventMetadata(String sessionId, long timestamp) {
    }
}
