// Stand-in for a renamed media3 class's log tag (media.SeekUtil; no artifact holds it).
package media;

public final class SeekUtil {
    public static final String TAG = "ExoPlayerImpl";

    private SeekUtil() {
    }
}
