package app.logging;

import android.util.Log;

/** Log lines of the helper code. */
public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    /** A debug line. */
    public static void debug(String message) {
        Log.d(TAG, message);
    }

    /** An error line, formatted with the arguments. */
    public static void error(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    /** A warning that does not stop the caller. */
    public static void log(String message) {
        Log.w(TAG, message);
    }
}
