// Stand-in for media3's PlaylistTimeline under its R8-renamed name (l0_2; package-private in the served media3-exoplayer): the holders and the shuffle order it is made of.
package androidx.media3.exoplayer;

import java.util.ArrayList;
import java.util.Collection;

public class l0_2 {
    public final ArrayList a;
    public final Object b;

    public l0_2(Collection holders, Object shuffleOrder) {
        a = new ArrayList(holders);
        b = shuffleOrder;
    }
}
