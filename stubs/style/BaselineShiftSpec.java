// Stand-in for compose ui-text BaselineShift under its R8-renamed name (style.BaselineShiftSpec).
package style;

public final class BaselineShiftSpec {
    public final float multiplier;

    public BaselineShiftSpec(float multiplier) {
        this.multiplier = multiplier;
    }
}
