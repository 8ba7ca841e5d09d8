// Stands in for webview_flutter's ResultCompat (plugin not served): the Dart side's answer, a value or an error.
package io.flutter.plugins.webviewflutter;

public final class ResultCompat<T> {
    public final T value;
    public final Throwable error;

    public ResultCompat(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }
}
