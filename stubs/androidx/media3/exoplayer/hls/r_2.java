// Stand-in for an R8-renamed media3 HLS sample-stream wrapper (hls.r_2; media3-exoplayer-hls is not served): c its callback, whose b is the playlist tracker (an hls.l).
package androidx.media3.exoplayer.hls;

public class r_2 {
    public static class Callback {
        public final Object b;

        public Callback(Object tracker) {
            b = tracker;
        }
    }

    public final Callback c;

    public r_2(Callback callback) {
        c = callback;
    }
}
