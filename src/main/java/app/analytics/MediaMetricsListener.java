package app.analytics;

import android.content.Context;
import android.media.metrics.PlaybackSession;

/** A media metrics playback session listening to a player's analytics. */
public final class MediaMetricsListener {
    public final Context context;
    public final PlaybackSession session;

    public MediaMetricsListener(Context context, PlaybackSession session) {
        this.context = context.getApplicationContext();
        this.session = session;
    }
}
