// Stand-in for a material3 offset state under a renamed package (expandable; no artifact holds it): the three values it is restored with.
package expandable;

public final class OffsetState {
    public final float a;
    public final float b;
    public final float c;

    public OffsetState(float a, float b, float c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
