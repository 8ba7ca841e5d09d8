package logging;

import android.util.Log;

public final class LogUtil {
    /** Logs a warning under the tag: the message followed by the value. */
    public static void logWithValue(int value, String message, String tag) {
        Log.w(tag, message + value);
    }

    private LogUtil() {
    }
}
