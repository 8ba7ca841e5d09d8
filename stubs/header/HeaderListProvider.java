// Stand-in for a compose pager page-count provider under a renamed package (header.HeaderListProvider; no artifact holds it): a merged lambda of kind a over the captured value b.
package header;

public final class HeaderListProvider {
    public final int a;
    public final Object b;

    public HeaderListProvider(int kind, Object captured) {
        this.a = kind;
        this.b = captured;
    }
}
