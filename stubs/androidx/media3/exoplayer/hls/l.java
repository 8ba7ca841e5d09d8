// Stand-in for an R8-renamed media3 HLS playlist tracker holder (hls.l; media3-exoplayer-hls is not served): b.d the playlist bundles by url.
package androidx.media3.exoplayer.hls;

import java.util.HashMap;

public class l {
    public static class Tracker {
        public final HashMap<Object, z2.b_2> d = new HashMap<>();
    }

    public final Tracker b = new Tracker();
}
