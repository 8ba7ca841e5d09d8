// Stand-in for Crashlytics' SessionReportingCoordinator (firebase-crashlytics is not served): a is its queued persist task, with nothing here to persist to.
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.metadata.EventMetadata;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public class SessionReportingCoordinator {
    public static void a(SessionReportingCoordinator coordinator, CrashlyticsReport.Session.Event event, EventMetadata metadata, boolean isHighPriority) {
    }
}
