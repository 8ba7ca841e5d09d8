// Stand-in for the firebase_messaging Flutter plugin (FlutterFire, not served): p takes a message map from Dart and completes the task; nothing is sent.
package io.flutter.plugins.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlutterFirebaseMessagingPlugin {
    public final List<Map<String, Object>> messages = new ArrayList<>();

    public static void p(FlutterFirebaseMessagingPlugin plugin, Map<String, Object> message, TaskCompletionSource<Void> completion) {
        plugin.messages.add(message);
        completion.setResult(null);
    }
}
