package app.tasks;

import android.content.Context;

import app.config.ConfigIdentity;

/**
 * The Optimove SDK's state: its single instance, the config identity, the settings, the application context and the
 * configuration once fetched.
 */
public final class OptimoveSdk {
    public static OptimoveSdk instance;

    public final ConfigIdentity identity;
    public final Object sdkSettings;
    public final Context appContext;
    public Object configs;

    public OptimoveSdk(Context appContext, ConfigIdentity identity, Object sdkSettings) {
        this.appContext = appContext;
        this.identity = identity;
        this.sdkSettings = sdkSettings;
    }
}
