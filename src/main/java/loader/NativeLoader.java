package loader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads the security SDK's native library (libAPSE_LEGACY_8.0.0) once for the classes whose
 * methods it implements. A failed load is only printed; their native calls then fail.
 */
public final class NativeLoader {
    private static final AtomicBoolean loaded = new AtomicBoolean(false);

    private NativeLoader() {
    }

    public static synchronized void load() {
        if (loaded.get()) {
            return;
        }
        try {
            System.loadLibrary("APSE_LEGACY_8.0.0");
            loaded.set(true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void ensureLoaded() {
        load();
    }
}
