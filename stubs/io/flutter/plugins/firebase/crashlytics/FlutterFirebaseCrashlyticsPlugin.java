// Stand-in for the firebase_crashlytics Flutter plugin (FlutterFire, not served): e is its posted test crash; d records an error's details and a completes for an app, each finishing its task.
package io.flutter.plugins.firebase.crashlytics;

public final class FlutterFirebaseCrashlyticsPlugin {
    private FlutterFirebaseCrashlyticsPlugin() {
    }

    public final java.util.List<java.util.Map<String, String>> recordedErrors = new java.util.ArrayList<>();

    public static void d(FlutterFirebaseCrashlyticsPlugin plugin, java.util.Map<String, String> details, com.google.android.gms.tasks.TaskCompletionSource<Void> completion) {
        plugin.recordedErrors.add(details);
        completion.setResult(null);
    }

    public static void a(FlutterFirebaseCrashlyticsPlugin plugin, com.google.android.gms.tasks.TaskCompletionSource<Void> completion, com.google.firebase.FirebaseApp app) {
        completion.setResult(null);
    }

    public static void e() {
        throw new RuntimeException("Test crash asked for by Dart");
    }
}
