// Stand-in for Flutter's io.flutter.Log (Flutter's embedding is not served): hands on to android.util.Log.
package io.flutter;

public final class Log {
    public static void e(String tag, String message) { android.util.Log.e(tag, String.valueOf(message)); }
}
