package app.analytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The player's analytics collector: the listeners its events go to. */
public final class AnalyticsCollector {
    public final List<Object> listeners = new CopyOnWriteArrayList<>();
}
