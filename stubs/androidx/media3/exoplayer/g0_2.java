// Stand-in for media3's PlaybackInfo under its R8-renamed name (g0_2; package-private in the served media3-exoplayer): a the timeline, b the playing period's id, d the requested content position, s the position, in microseconds.
package androidx.media3.exoplayer;

import androidx.media3.common.T_2;

public class g0_2 {
    /** A media period id: a the period uid, b() whether it is an ad. */
    public static class Id {
        public final Object a;
        public final int adGroupIndex;

        public Id(Object periodUid, int adGroupIndex) {
            a = periodUid;
            this.adGroupIndex = adGroupIndex;
        }

        public boolean b() {
            return adGroupIndex != -1;
        }
    }

    public T_2 a = new T_2();
    public Id b = new Id(null, -1);
    public long d;
    public long s;
}
