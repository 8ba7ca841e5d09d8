// Stand-in for the firebase_crashlytics Flutter plugin (FlutterFire, not served): e is its posted test crash.
package io.flutter.plugins.firebase.crashlytics;

public final class FlutterFirebaseCrashlyticsPlugin {
    private FlutterFirebaseCrashlyticsPlugin() {
    }

    public static void e() {
        throw new RuntimeException("This is a test crash caused by calling .crash() in Dart.");
    }
}
