package app.system;

import android.content.Context;
import android.os.Build;

/** Device facts the native camera code reports. */
public final class NativeLoader {
    /** Whether the NDK camera may be used: not demoted (see AndroidNdkCamera.demote) and API 24+. */
    public boolean ndkEnabled;
    /** Whether a native camera library is loaded. */
    public boolean loaded;

    private NativeLoader() {
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
    }

    /** The state of the native camera library behind handle (0: none loaded). */
    public static NativeLoader load(long handle) {
        NativeLoader state = new NativeLoader();
        state.loaded = handle != 0;
        return state;
    }

    /** NDK camera support as last recorded for this device. */
    public static NativeLoader get(Context context) {
        NativeLoader state = new NativeLoader();
        state.ndkEnabled = Build.VERSION.SDK_INT >= 24
                && context.getSharedPreferences("camera.supportndk", 0).getBoolean("SUPPORT", true);
        return state;
    }
}
