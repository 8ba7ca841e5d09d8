package app.check;

public final class ThrowUtil {
    private ThrowUtil() {
    }

    public static void checkArgument(boolean valid) {
        if (!valid) {
            throw new IllegalArgumentException();
        }
    }
}
