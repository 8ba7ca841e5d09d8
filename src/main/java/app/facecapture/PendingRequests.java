package app.facecapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import callbacks.ValueConsumer;

/** Listeners waiting for the result of a request, by request key; guarded by lock. */
public final class PendingRequests {
    public static final Object lock = new Object();
    public static final Map<String, ArrayList<ValueConsumer>> pendingReplies = new HashMap<>();

    private PendingRequests() {
    }
}
