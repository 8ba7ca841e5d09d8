package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class ContextUtils {
    private ContextUtils() {
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
