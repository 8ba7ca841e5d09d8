package app.system;

import android.os.Build;

/** Device facts the native camera code reports. */
public final class NativeLoader {
    private NativeLoader() {
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
    }
}
