package app.results;

import java.io.Closeable;
import java.io.IOException;

/** Closes what the willingness recorder opened, ignoring a null or a failing close. */
public final class ResultHelper {
    private ResultHelper() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
