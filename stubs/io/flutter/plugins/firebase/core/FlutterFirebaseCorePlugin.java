// Stand-in for the firebase_core Flutter plugin (FlutterFire, not served): m deletes the named Firebase app and completes the task; n completes an app's task.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

public final class FlutterFirebaseCorePlugin {
    public static void n(FlutterFirebaseCorePlugin plugin, FirebaseApp app, TaskCompletionSource<Void> completion) {
        completion.setResult(null);
    }

    @SuppressWarnings("unchecked")
    public static void m(TaskCompletionSource completion, String appName) {
        try {
            FirebaseApp.getInstance(appName).delete();
            completion.setResult(null);
        } catch (Exception e) {
            completion.setException(e);
        }
    }
}
