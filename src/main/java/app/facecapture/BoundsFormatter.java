package app.facecapture;

/** Outlined string building shared by many classes (R8 moved these concatenations here). */
public final class BoundsFormatter {
    private BoundsFormatter() {
    }

    /** The prefix followed by the number, e.g. (3, "index ") gives "index 3". */
    public static String prefixNumber(int number, String prefix) {
        return prefix + number;
    }

    /** A map holding the one entry. */
    public static java.util.HashMap newHashMap(String key, Object value) {
        java.util.HashMap map = new java.util.HashMap();
        map.put(key, value);
        return map;
    }
}
