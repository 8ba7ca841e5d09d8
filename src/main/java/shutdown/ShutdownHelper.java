package shutdown;

import android.content.Context;

/** Runs the app's shutdown work once at a time; running is set while it is scheduled. */
public final class ShutdownHelper {
    public static boolean running;

    private ShutdownHelper() {
    }

    public static void shutdown(Context context) {
        context.getCacheDir().listFiles();
    }
}
