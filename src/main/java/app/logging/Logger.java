package app.logging;

import android.util.Log;

/** Log lines of the helper code. */
public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    /** A warning that does not stop the caller. */
    public static void log(String message) {
        Log.w(TAG, message);
    }
}
