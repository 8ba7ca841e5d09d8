package app.analytics;

import android.media.metrics.LogSessionId;

import com.google.android.material.appbar.l;

/** A player's id: sessionIdHolder.b is its log session id, none until a metrics session is attached. */
public final class PlayerId {
    public final l sessionIdHolder = new l(LogSessionId.LOG_SESSION_ID_NONE, -1);
}
