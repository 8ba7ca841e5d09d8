// Stand-in for compose ui-graphics Color boxed as an R8-renamed class (graphics.PackedColor): the packed colour value.
package graphics;

public final class PackedColor {
    public final long value;

    public PackedColor(long value) {
        this.value = value;
    }
}
