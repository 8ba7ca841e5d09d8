package app.player;

import java.util.ArrayList;
import java.util.List;

/** Queues events to be sent, in order. */
public class EventSender {
    public final List<Object> queue = new ArrayList<>();

    public void enqueue(List<?> events) {
        queue.addAll(events);
    }
}
