// Stand-in for compose ui-graphics Shadow under its R8-renamed name (graphics.ShadowSpec): colour, packed offset and blur radius.
package graphics;

public final class ShadowSpec {
    public final long color;
    public final long offset;
    public final float blurRadius;

    public ShadowSpec(long color, long offset, float blurRadius) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }
}
