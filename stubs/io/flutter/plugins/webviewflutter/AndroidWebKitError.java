// Stands in for webview_flutter's error type sent back to Dart (code, message, details).
package io.flutter.plugins.webviewflutter;

public class AndroidWebKitError extends RuntimeException {
    public final String code;
    public final Object details;

    public AndroidWebKitError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
