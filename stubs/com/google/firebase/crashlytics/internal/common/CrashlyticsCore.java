// Stand-in for Crashlytics' CrashlyticsCore (firebase-crashlytics is not served): b is the body of its background callable, with no crash reports to handle here.
package com.google.firebase.crashlytics.internal.common;

public final class CrashlyticsCore {
    public static Object b(CrashlyticsCore core) {
        return null;
    }
}
