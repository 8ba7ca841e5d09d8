// Stand-in for core's AutoScrollHelper.ClampedScroller under its R8-renamed name (a_2; the served core has no such name): ramp times e, f, g, ramp h, i and speed d.
package androidx.core.widget;

public class a_2 {
    public float d;
    public long e;
    public long f;
    public long g = -1L;
    public float h;
    public int i;

    /** The ramp value at the time: 0 to 1 over 500 ms from e. */
    public float a(long now) {
        if (now < e) {
            return 0f;
        }
        return Math.min(1f, (now - e) / 500f);
    }
}
