// Stand-in for material's ViewUtils.RelativePadding under a renamed name (support.RelativeInsets): a view's relative padding.
package support;

public class RelativeInsets {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public RelativeInsets(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
