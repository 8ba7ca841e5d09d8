package text;

/**
 * Appends several parts to a builder in order.
 */
public class StringAppender {
    public static StringBuilder appendAll(StringBuilder builder, String... parts) {
        for (String p : parts) {
            builder.append(p);
        }
        return builder;
    }
}
