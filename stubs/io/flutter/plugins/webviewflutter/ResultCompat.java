// Stand-in for webview_flutter's ResultCompat (the plugin is not served): the outcome of a call to the Dart side, its value or its failure.
package io.flutter.plugins.webviewflutter;

public final class ResultCompat<T> {
    public T value;
    public Throwable exception;

    public boolean isSuccess() {
        return exception == null;
    }
}
