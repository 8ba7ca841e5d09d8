package app.requests;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runners of the SDK's HTTP requests.
 */
public final class RequestRunners {
    private RequestRunners() {
    }

    /** A runner that takes the requests one at a time on a background thread. */
    public static Executor create() {
        return Executors.newSingleThreadExecutor();
    }
}
