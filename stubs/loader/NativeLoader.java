// Stand-in for the security SDK's native library loader: loads libAPSE_LEGACY_8.0.0, here the stand-in built from stubs/native/apse.c (on the tests' java.library.path); where it can't be loaded, the classes that declare native methods stay unbound.
package loader;

public final class NativeLoader {
    private static boolean loaded;

    private NativeLoader() {
    }

    public static synchronized void load() {
        if (loaded) {
            return;
        }
        try {
            System.loadLibrary("APSE_LEGACY_8.0.0");
            loaded = true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void ensureLoaded() {
        load();
    }

    public static void init() {
        load();
    }
}
