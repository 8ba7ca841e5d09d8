package app.location;

import android.content.Context;

import app.config.ConfigIdentity;
import app.session.ShareContextHolder;

/** The data of a location report: the sender (eventHolder), settings, context, client id and config identity. */
public final class LocationTask {
    public final ShareContextHolder eventHolder;
    public final Object settings;
    public final Context context;
    public final String clientId;
    public final ConfigIdentity identity;

    public LocationTask(ShareContextHolder eventHolder, Object settings, Context context, String clientId, ConfigIdentity identity) {
        this.eventHolder = eventHolder;
        this.settings = settings;
        this.context = context;
        this.clientId = clientId;
        this.identity = identity;
    }
}
