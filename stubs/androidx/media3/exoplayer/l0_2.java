// Stand-in for media3's PlaylistTimeline under its R8-renamed name (l0_2; package-private in the served media3-exoplayer): the holders and the shuffle order it is made of; i the holders' timelines.
package androidx.media3.exoplayer;

import androidx.media3.common.T_2;

import java.util.ArrayList;
import java.util.Collection;

public class l0_2 extends T_2 {
    public final T_2[] i;

    public l0_2(Collection holders, Object shuffleOrder) {
        ArrayList a = new ArrayList(holders);
        i = new T_2[a.size()];
        for (int k = 0; k < i.length; k++) {
            i[k] = a.get(k) instanceof C_2 ? ((C_2) a.get(k)).b : new T_2();
        }
    }

    @Override
    public boolean p() {
        for (T_2 timeline : i) {
            if (!timeline.p()) {
                return false;
            }
        }
        return true;
    }
}
