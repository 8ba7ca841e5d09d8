// Stand-in for Crashlytics' CrashlyticsCore (firebase-crashlytics is not served): b is the body of its background callable, with no crash reports to handle here; i keeps a non-fatal exception with its client params.
package com.google.firebase.crashlytics.internal.common;

public final class CrashlyticsCore {
    public final java.util.List<Object[]> nonFatals = new java.util.ArrayList<>();

    public static void i(CrashlyticsCore core, Throwable throwable, java.util.Map<String, String> params) {
        core.nonFatals.add(new Object[] {throwable, params});
    }

    public static Object b(CrashlyticsCore core) {
        return null;
    }
}
