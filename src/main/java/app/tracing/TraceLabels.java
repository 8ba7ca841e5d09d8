package app.tracing;

/** Trace section names. */
public final class TraceLabels {
    private TraceLabels() {
    }

    /** The name cut to Trace's limit of 127 characters. */
    public static String sectionName(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
