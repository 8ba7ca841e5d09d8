// Stand-in for media3's ExoPlayerImplInternal.PlaybackInfoUpdate under its R8-renamed name (J_2; package-private in the served media3-exoplayer): a the acknowledged operations, c whether a position discontinuity is pending, d its reason, e the playback info.
package androidx.media3.exoplayer;

public class J_2 {
    public int a;
    public boolean c;
    public int d;
    public g0_2 e;

    public J_2(g0_2 playbackInfo) {
        e = playbackInfo;
    }
}
