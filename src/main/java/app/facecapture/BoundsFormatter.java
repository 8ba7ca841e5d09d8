package app.facecapture;

/** Outlined string building shared by many classes (R8 moved these concatenations here). */
public final class BoundsFormatter {
    private BoundsFormatter() {
    }

    /** The prefix followed by the number, e.g. (3, "index ") gives "index 3". */
    public static String prefixNumber(int number, String prefix) {
        return prefix + number;
    }

    /** A map holding the two entries. */
    public static java.util.HashMap hashMapOf(String key1, Object value1, String key2, Object value2) {
        java.util.HashMap map = newHashMap(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /** A map holding the one entry. */
    public static java.util.HashMap newHashMap(String key, Object value) {
        java.util.HashMap map = new java.util.HashMap();
        map.put(key, value);
        return map;
    }

    /** A map holding the two entries. */
    public static java.util.HashMap<String, String> pair(String key1, String value1, String key2, String value2) {
        return hashMapOf(key1, value1, key2, value2);
    }

    /** Appends the number and the closing text, e.g. ("x=", 5, " }") gives "x=5 }". */
    public static String appendAndClose(StringBuilder builder, long number, String close) {
        return builder.append(number).append(close).toString();
    }

    /** Appends the number and the closing text to the builder. */
    public static String finishWithInt(int number, String close, StringBuilder builder) {
        return builder.append(number).append(close).toString();
    }

    /** A builder holding the five parts in order. */
    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /** The text followed by the value, e.g. ("error: ", e) gives "error: " + e. */
    public static String concatStrings(String text, Object value) {
        return text + value;
    }

    /** The parts joined in order. */
    public static String join(String... parts) {
        return joinToBuilder(parts).toString();
    }

    /** A builder holding the parts in order. */
    public static StringBuilder joinToBuilder(String... parts) {
        return text.StringAppender.appendAll(new StringBuilder(), parts);
    }

    /** The element offset places from the end, e.g. (1, [a, b, c]) gives c. */
    public static Object getFromEnd(int offset, java.util.List<?> list) {
        return list.get(list.size() - offset);
    }
}
