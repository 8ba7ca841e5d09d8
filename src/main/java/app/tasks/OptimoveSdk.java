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
    /** The app-state listener, and the tracker of activity events with its listeners (held weakly). */
    public final Object appState = new Object();
    public final ActivityTracker activityTracker = new ActivityTracker();

    /**
     * Activity lifecycle tracker: primaryListeners and secondaryListeners hold weak references to
     * the listeners; startedActivities counts the activities between start and stop.
     */
    public static final class ActivityTracker implements android.app.Application.ActivityLifecycleCallbacks {
        public final java.util.List<java.lang.ref.WeakReference<Object>> primaryListeners = new java.util.ArrayList<>();
        public final java.util.List<java.lang.ref.WeakReference<Object>> secondaryListeners = new java.util.ArrayList<>();
        public int startedActivities;

        @Override
        public void onActivityCreated(android.app.Activity activity, android.os.Bundle state) {
        }

        @Override
        public void onActivityStarted(android.app.Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(android.app.Activity activity) {
        }

        @Override
        public void onActivityPaused(android.app.Activity activity) {
        }

        @Override
        public void onActivityStopped(android.app.Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle state) {
        }

        @Override
        public void onActivityDestroyed(android.app.Activity activity) {
        }
    }

    public OptimoveSdk(Context appContext, ConfigIdentity identity, Object sdkSettings) {
        this.appContext = appContext;
        this.identity = identity;
        this.sdkSettings = sdkSettings;
    }
}
