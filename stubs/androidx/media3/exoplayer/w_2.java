// Stand-in for an R8-merged media3 listener event (androidx.media3.exoplayer.w_2; no artifact holds it): kind 2 tells listeners the skip-silence flag.
package androidx.media3.exoplayer;

public final class w_2 {
    public w_2(boolean value, int kind) {
    }
}
