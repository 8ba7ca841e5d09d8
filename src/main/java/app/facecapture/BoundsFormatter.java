package app.facecapture;

/** Outlined string building shared by many classes (R8 moved these concatenations here). */
public final class BoundsFormatter {
    private BoundsFormatter() {
    }

    /** The prefix followed by the number, e.g. (3, "index ") gives "index 3". */
    public static String prefixNumber(int number, String prefix) {
        return prefix + number;
    }

    /** The text followed by the value, e.g. ("error: ", e) gives "error: " + e. */
    public static String concatStrings(String text, Object value) {
        return text + value;
    }
}
