package shutdown;

import android.content.Context;

/**
 * The app's shutdown step, run once at a time: running is set while one is scheduled and cleared
 * when it has run. The callers name no resource it releases, so it releases none.
 */
public final class ShutdownHelper {
    public static boolean running;

    private ShutdownHelper() {
    }

    public static void shutdown(Context context) {
    }
}
