// Stand-in for FlutterFire's plugin registry (not served): no FlutterFire plugin registers here, so b gives an app empty plugin constants.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public final class FlutterFirebasePluginRegistry {
    @SuppressWarnings("unchecked")
    public static void b(FirebaseApp app, TaskCompletionSource completion) {
        completion.setResult(new HashMap<>());
    }
}
