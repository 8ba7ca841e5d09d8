// Stand-in for a renamed CameraX internal string helper: appends a boolean and a closing char, returns the text.
package androidx.camera.camera2.internal;

public final class D0_2 {
    private D0_2() {}

    public static String t(StringBuilder builder, boolean value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    /** Hash step of a keyed value: (seed + text.hashCode()) * multiplier. */
    public static int c(int seed, int multiplier, String text) {
        return (seed + text.hashCode()) * multiplier;
    }

    /** Appends the throwable's message and returns the text. */
    public static String l(Throwable error, StringBuilder builder) {
        builder.append(error.getMessage());
        return builder.toString();
    }
}
