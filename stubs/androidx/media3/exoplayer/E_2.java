// Stand-in for media3's ExoPlayerImpl under its R8-renamed name (E_2; package-private in the served media3-exoplayer): only the members the app's callers use.
package androidx.media3.exoplayer;

import androidx.media3.common.Timeline;

import java.util.ArrayList;
import java.util.List;

public class E_2 {
    /** The playback info: n is the playback suppression reason. */
    public static class PlaybackInfo extends g0_2 {
        public int n;
        public Timeline timeline = Timeline.EMPTY;
        public int playbackState = 1;
        public boolean playWhenReady;
    }

    /** The internal player's handler: a(what, obj) gives a message, b() sends it. */
    public static class Message {
        public Message(int what, Object obj) {
        }

        public void b() {
        }
    }

    public static class InternalHandler {
        public Message a(int what, Object obj) {
            return new Message(what, obj);
        }
    }

    public static class Internal {
        public final InternalHandler h = new InternalHandler();
    }

    public PlaybackInfo h0 = new PlaybackInfo();
    public final List q = new ArrayList();
    public int K;
    /** The pending discontinuity reason (L) and whether one is pending (M). */
    public int L;
    public boolean M;
    /** The masked window index and position, reset to -1 and 0. */
    public int i0;
    public long j0;
    public final androidx.media3.common.Q_2 p = new androidx.media3.common.Q_2();
    public Object P;
    public final Internal m = new Internal();
    public Object source;
    /** The analytics collector. */
    public final app.analytics.AnalyticsCollector t = new app.analytics.AnalyticsCollector();

    public Timeline z() {
        return h0.timeline;
    }

    public int v() {
        return 0;
    }

    public int F() {
        return h0.playbackState;
    }

    public boolean E() {
        return h0.playWhenReady;
    }

    public Object r() {
        return source;
    }

    public void d0() {
    }

    public int B(PlaybackInfo info) {
        return 0;
    }

    public long s(PlaybackInfo info) {
        return 0L;
    }

    public Object D(Timeline from, Object to, int windowIndex, long positionMs) {
        return null;
    }

    public PlaybackInfo J(PlaybackInfo info, Object timeline, Object periodPosition) {
        PlaybackInfo next = new PlaybackInfo();
        next.n = info.n;
        next.playbackState = info.playbackState;
        next.playWhenReady = info.playWhenReady;
        if (timeline instanceof Timeline) {
            next.timeline = (Timeline) timeline;
        }
        return next;
    }

    public void b0(g0_2 info, int reason, boolean flag, int discontinuity, long positionMs, int mediaItemIndex, boolean repeat) {
        if (info instanceof PlaybackInfo) {
            h0 = (PlaybackInfo) info;
        }
    }
}
