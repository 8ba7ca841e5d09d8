// Stand-in for CameraX's Preconditions (R8-renamed D1.g_2; CameraX is not served).
package D1;

public final class g_2 {
    private g_2() {
    }

    /** checkArgument */
    public static void c(boolean condition, String message) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    /** checkState */
    public static void i(boolean condition, String message) {
        if (!condition) throw new IllegalStateException(message);
    }
}
