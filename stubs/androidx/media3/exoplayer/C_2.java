// Stand-in for media3's ExoPlayerImpl media-source holder snapshot under its R8-renamed name (C_2; package-private in the served media3-exoplayer): b its timeline.
package androidx.media3.exoplayer;

import androidx.media3.common.T_2;

public class C_2 {
    public T_2 b;

    public C_2(Object uid, T_2 timeline) {
        b = timeline;
    }
}
