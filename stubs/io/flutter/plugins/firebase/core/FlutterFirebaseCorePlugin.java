// Stand-in for the firebase_core Flutter plugin (FlutterFire, not served): m deletes the named Firebase app and completes the task.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

public final class FlutterFirebaseCorePlugin {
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
