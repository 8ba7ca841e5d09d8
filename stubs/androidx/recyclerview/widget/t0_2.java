// Stand-in for an R8-merged class (androidx.recyclerview.widget.t0_2; not in the served recyclerview) that the face SDK reuses as its video config holder.
package androidx.recyclerview.widget;

public final class t0_2 {
    /** Bit rate. */
    public int a;
    /** Frame rate. */
    public int b;
    /** Rotation of the source frames. */
    public int c;
    /** Width of the encoded video. */
    public int d;
    /** Height of the encoded video. */
    public int e;
}
