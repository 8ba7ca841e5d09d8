// Stand-in for an R8-merged media3 HLS class (hls.l; the HLS module is not served): as HlsMediaPeriod q its callback, r the wrappers still preparing, t the sample stream wrappers, s the track groups; as the playlist tracker holder b.d the playlist bundles by url.
package androidx.media3.exoplayer.hls;

import java.util.HashMap;

import source.TrackGroupList;

public class l {
    public static class Tracker {
        public final HashMap<Object, z2.b_2> d = new HashMap<>();
    }

    public final Tracker b = new Tracker();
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
}
