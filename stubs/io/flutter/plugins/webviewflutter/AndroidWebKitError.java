// Stands in for webview_flutter's error type sent back to Dart: made with code, message and details; only the message is read here.
package io.flutter.plugins.webviewflutter;

public class AndroidWebKitError extends RuntimeException {
    public AndroidWebKitError(String code, String message, Object details) {
        super(message);
    }
}
