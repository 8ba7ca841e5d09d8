// Stand-in for media3's Timeline.Period under its R8-renamed name (Q_2; the served media3-common has no such name): e its position in the window in microseconds.
package androidx.media3.common;

public class Q_2 {
    public long e;
}
