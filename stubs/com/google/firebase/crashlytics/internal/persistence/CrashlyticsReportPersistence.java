// Stand-in for Crashlytics' CrashlyticsReportPersistence (firebase-crashlytics is not served): its file orderings, f the newest session first, e the oldest event first (by name).
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

public final class CrashlyticsReportPersistence {
    private CrashlyticsReportPersistence() {
    }

    public static int f(File a, File b) {
        return b.getName().compareTo(a.getName());
    }

    public static int e(File a, File b) {
        return a.getName().compareTo(b.getName());
    }
}
