// Stand-in for Crashlytics' CrashlyticsWorkers (firebase-crashlytics is not served): the companion's three default providers, which nothing here builds, refuse the call.
package com.google.firebase.crashlytics.internal.concurrency;

public final class CrashlyticsWorkers {
    public static final class Companion {
        public static Object a() { throw new UnsupportedOperationException("CrashlyticsWorkers.a"); }

        public static Object b() { throw new UnsupportedOperationException("CrashlyticsWorkers.b"); }

        public static Object c() { throw new UnsupportedOperationException("CrashlyticsWorkers.c"); }
    }
}
