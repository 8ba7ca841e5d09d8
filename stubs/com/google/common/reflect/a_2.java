// Stand-in for an R8 outline grab-bag class (com.google.common.reflect.a_2; no artifact holds it): only the members the callers built here use.
package com.google.common.reflect;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

public final class a_2 {
    private a_2() {
    }

    /** The registered ViewLoadService of the face SDK, or null. */
    public static com.ap.drabelio.hot.reload.ViewLoadService y() {
        return viewload.ViewLoadServiceHolder.getService();
    }

    /** The direct executor (runs each task on the calling thread). */
    public static Executor n() {
        return MoreExecutors.directExecutor();
    }

    /** A lifecycle owner's coroutine scope (lifecycleScope): main-thread, cancelled when the owner is destroyed. */
    public static kotlinx.coroutines.CoroutineScope v(androidx.lifecycle.LifecycleOwner owner) {
        kotlinx.coroutines.CompletableJob job = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(
                job.plus(kotlinx.coroutines.Dispatchers.getMain().getImmediate()));
        owner.getLifecycle().addObserver((androidx.lifecycle.LifecycleEventObserver) (source, event) -> {
            if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) job.cancel(null);
        });
        return scope;
    }

    /** Applies the theme to the activity. */
    public static void t(android.app.Activity activity, int themeId) {
        activity.setTheme(themeId);
    }

    /** Logs a warning with its cause. */
    public static void V(String tag, String message, Throwable cause) {
        android.util.Log.w(tag, message, cause);
    }

    /** Logs an error with its cause. */
    public static void p(String tag, String message, Throwable cause) {
        android.util.Log.e(tag, message, cause);
    }

    /** Logs a debug message. */
    public static void l(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    /** The emoji font config of the device's font provider (the app that answers the emoji font action), or null when there is none. */
    public static emoji.FontMetadataLoader.Config k(android.content.Context context) {
        java.util.List<android.content.pm.ResolveInfo> providers = context.getPackageManager()
                .queryIntentContentProviders(new android.content.Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (android.content.pm.ResolveInfo info : providers) {
            if (info.providerInfo != null) {
                return new emoji.FontMetadataLoader.Config(new emoji.FontMetadataLoader(info.providerInfo.authority));
            }
        }
        return null;
    }
}
