package app.factory;

/**
 * A URL link annotation: its target and its link styles.
 */
public final class LinkEntry {
    public final String target;
    public final Object styles;

    public LinkEntry(String target, Object styles) {
        this.target = target;
        this.styles = styles;
    }
}
