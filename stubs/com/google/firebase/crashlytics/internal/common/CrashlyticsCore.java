// Stand-in for Crashlytics' CrashlyticsCore (firebase-crashlytics is not served): b is the body of its background callable, with no crash reports to handle here; i takes a non-fatal exception with its client params, which nothing here reports.
package com.google.firebase.crashlytics.internal.common;

public final class CrashlyticsCore {
    public static void i(CrashlyticsCore core, Throwable throwable, java.util.Map<String, String> params) {
    }

    public static Object b(CrashlyticsCore core) {
        return null;
    }
}
