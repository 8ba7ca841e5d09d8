package util;

public final class StringUtils {
    /** The text followed by the number, e.g. concat(23, "Requires API level ") gives "Requires API level 23". */
    public static String concat(int value, String text) {
        return text + value;
    }

    private StringUtils() {
    }
}
