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
}
