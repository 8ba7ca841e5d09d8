package holder;

import android.content.Context;

/** Holds the application context for code that runs outside an activity (set by the Application at start). */
public final class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    public Context context;

    public static ContextHolder getInstance() {
        return INSTANCE;
    }
}
