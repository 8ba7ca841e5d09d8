// Stand-in for the security SDK's native library loader (libAPSE_LEGACY_8.0.0 is not available): nothing is loaded, so the classes that declare native methods stay unbound.
package loader;

public final class NativeLoader {
    private NativeLoader() {
    }

    public static void load() {
    }

    public static void init() {
    }
}
