// Stand-in for the firebase_analytics Flutter plugin (FlutterFire, not served): v sets the user id and completes the task; nothing is sent.
package io.flutter.plugins.firebase.analytics;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class FlutterFirebaseAnalyticsPlugin {
    public String userId;

    public static void v(FlutterFirebaseAnalyticsPlugin plugin, String userId, TaskCompletionSource<Void> completion) {
        plugin.userId = userId;
        completion.setResult(null);
    }
}
