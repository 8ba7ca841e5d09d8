package app.layout;

/** A layout size spec: width, height and the flags of the dimensions given. */
public final class LayoutSpec {
    public final int width;
    public final int height;
    public final int flags;

    private LayoutSpec(int width, int height, int flags) {
        this.width = width;
        this.height = height;
        this.flags = flags;
    }

    public static LayoutSpec create(int width, int height, int flags) {
        return new LayoutSpec(width, height, flags);
    }
}
