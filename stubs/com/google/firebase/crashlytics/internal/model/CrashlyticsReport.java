// Stand-in for Crashlytics' report model (firebase-crashlytics is not served): only the session event type the callers name.
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {
    public abstract static class Session {
        public abstract static class Event {
        }
    }
}
