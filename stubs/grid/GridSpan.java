// Stand-in for a compose lazy-grid state under a renamed package (grid.GridSpan; no artifact holds it): the first visible index, its scroll offset and the prefetch strategy it is made with.
package grid;

public final class GridSpan {
    public final int index;
    public final int offset;
    public final Object strategy;

    public GridSpan(int index, int offset, Object strategy) {
        this.index = index;
        this.offset = offset;
        this.strategy = strategy;
    }
}
