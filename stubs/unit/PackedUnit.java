// Stand-in for compose ui-unit TextUnit boxed as an R8-renamed class (unit.PackedUnit): value float and unit type packed in one long.
package unit;

public final class PackedUnit {
    public final long packed;

    public PackedUnit(long packed) {
        this.packed = packed;
    }
}
