// Stand-in for compose ui-geometry Offset boxed as an R8-renamed class (geometry.PackedOffset): x and y floats packed in one long.
package geometry;

public final class PackedOffset {
    public final long packed;

    public PackedOffset(long packed) {
        this.packed = packed;
    }
}
