// Stand-in for an R8 outline class of API 29 calls (androidx.work.impl.foreground.d_2; no artifact holds it): the playback-capture calls of the willingness recorder.
package androidx.work.impl.foreground;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;

public final class d_2 {
    private d_2() {
    }

    /** Allows this app's own playback to be captured. */
    public static void l(AudioManager audioManager) {
        audioManager.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }

    public static void j() {
    }

    public static AudioPlaybackCaptureConfiguration.Builder e(MediaProjection projection) {
        return new AudioPlaybackCaptureConfiguration.Builder(projection);
    }

    public static void m(AudioPlaybackCaptureConfiguration.Builder builder) {
        builder.addMatchingUsage(AudioAttributes.USAGE_MEDIA);
    }

    public static void y(AudioPlaybackCaptureConfiguration.Builder builder) {
        builder.addMatchingUsage(AudioAttributes.USAGE_ASSISTANT);
    }

    public static void n(AudioRecord.Builder builder, AudioPlaybackCaptureConfiguration config) {
        builder.setAudioPlaybackCaptureConfig(config);
    }
}
