// Stand-in for Crashlytics' CrashlyticsWorker (firebase-crashlytics is not served): c is the empty task the worker queues to wait for the tasks before it.
package com.google.firebase.crashlytics.internal.concurrency;

public final class CrashlyticsWorker {
    private CrashlyticsWorker() {
    }

    public static void c() {
    }
}
