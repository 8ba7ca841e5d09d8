<<<<<<< HEAD
// Stand-in for media3's HlsMediaPeriod under its R8-renamed name (hls.l; the HLS module is not served): q its callback, r the wrappers still preparing, t the sample stream wrappers, s the track groups.
package androidx.media3.exoplayer.hls;

import source.TrackGroupList;

public class l {
    public Callback q;
    public int r;
    public Wrapper[] t = new Wrapper[0];
    public TrackGroupList s;

    /** MediaPeriod.Callback: e once prepared, h when it wants to continue loading. */
    public interface Callback {
        void e(l period);

        void h(l period);
    }

    /** An HlsSampleStreamWrapper: I its track groups, e checks it is prepared. */
    public static class Wrapper {
        public TrackGroupList I;

        public void e() {
            if (I == null) {
                throw new IllegalStateException();
            }
        }
    }
=======
// Stand-in for an R8-renamed media3 HLS playlist tracker holder (hls.l; media3-exoplayer-hls is not served): b.d the playlist bundles by url.
package androidx.media3.exoplayer.hls;

import java.util.HashMap;

public class l {
    public static class Tracker {
        public final HashMap<Object, z2.b_2> d = new HashMap<>();
    }

    public final Tracker b = new Tracker();
>>>>>>> dispatch3
}
