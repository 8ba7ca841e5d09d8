package app.factory;

/**
 * A clickable link annotation: its tag and its link styles.
 */
public final class AnnotationEntry {
    public final String tag;
    public final Object value;

    public AnnotationEntry(String tag, Object value) {
        this.tag = tag;
        this.value = value;
    }
}
