package app.trace;

import android.os.Trace;

import java.lang.reflect.Method;

/** Trace's hidden isTagEnabled method, or null where it can't be had. */
public final class TraceMethods {
    public static final Method method = find();

    private TraceMethods() {
    }

    private static Method find() {
        try {
            return Trace.class.getMethod("isTagEnabled", long.class);
        } catch (Exception e) {
            return null;
        }
    }
}
