// Stand-in for an R8-renamed media3 HLS chunk (hls.k_2; media3-exoplayer-hls is not served): m the playlist url it was loaded from.
package androidx.media3.exoplayer.hls;

import android.net.Uri;

public class k_2 {
    public final Uri m;

    public k_2(Uri playlistUrl) {
        m = playlistUrl;
    }
}
