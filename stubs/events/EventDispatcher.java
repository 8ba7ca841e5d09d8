// Stand-in for an R8-renamed analytics event dispatcher (events.EventDispatcher; no artifact holds it): sendEvent gives an event with its id to the listeners, currentEventTime is the elapsed-realtime clock.
package events;

import android.os.SystemClock;

public final class EventDispatcher {
    public final androidx.room.a_2 listeners = new androidx.room.a_2();

    public long currentEventTime() {
        return SystemClock.elapsedRealtime();
    }

    public void sendEvent(long eventTime, int eventId, EventAction action) {
        listeners.e(eventId, action);
    }
}
