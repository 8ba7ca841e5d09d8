// Stands in for webview_flutter's WebChromeClientProxyApi (plugin not served): j is its prompt callback, confirming the JavaScript prompt with the Dart side's text or cancelling it.
package io.flutter.plugins.webviewflutter;

import android.webkit.JsPromptResult;

public final class WebChromeClientProxyApi {
    public static final class WebChromeClientImpl {
        public static Object j(WebChromeClientImpl client, JsPromptResult promptResult, ResultCompat<?> result) {
            if (result.error == null && result.value != null) {
                promptResult.confirm(String.valueOf(result.value));
            } else {
                promptResult.cancel();
            }
            return null;
        }
    }
}
