// Stand-in for Crashlytics' SessionReportingCoordinator (firebase-crashlytics is not served): a is its queued persist task, which keeps the event for its session.
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.metadata.EventMetadata;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.ArrayList;
import java.util.List;

public class SessionReportingCoordinator {
    public final List<Object[]> persisted = new ArrayList<>();

    public static void a(SessionReportingCoordinator coordinator, CrashlyticsReport.Session.Event event, EventMetadata metadata, boolean isHighPriority) {
        coordinator.persisted.add(new Object[] {event, metadata.sessionId, isHighPriority});
    }
}
