// Stand-in for an R8-renamed listener set (androidx.room.a_2; no artifact holds it): e sends an event with its flag to the listeners, release drops them.
package androidx.room;

import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 {
    public interface Listener {
        void onEvent(int flag, Object event);
    }

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public void e(int flag, Object event) {
        for (Listener listener : listeners) listener.onEvent(flag, event);
    }

    public void release() {
        listeners.clear();
    }
}
