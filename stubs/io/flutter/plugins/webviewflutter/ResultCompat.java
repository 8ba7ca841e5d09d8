// Stand-in for webview_flutter's ResultCompat (the plugin is not served): the outcome of a call to the Dart side, its value or its failure.
package io.flutter.plugins.webviewflutter;

public final class ResultCompat<T> {
    public final T value;
    public final Throwable exception;

    public ResultCompat(T value, Throwable exception) {
        this.value = value;
        this.exception = exception;
    }

    public boolean isSuccess() {
        return exception == null;
    }
}
