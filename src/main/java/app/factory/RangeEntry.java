package app.factory;

/**
 * One annotated range of a text: item, start, end and tag.
 */
public final class RangeEntry {
    public final Object item;
    public final int start;
    public final int end;
    public final String tag;

    public RangeEntry(Object item, int start, int end, String tag) {
        this.item = item;
        this.start = start;
        this.end = end;
        this.tag = tag;
    }
}
