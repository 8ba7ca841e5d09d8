// Stand-in for webview_flutter's WebChromeClientProxyApi (the plugin is not served): k hands the Dart side's file-chooser answer to the web view; j is its prompt callback, confirming the JavaScript prompt with the Dart side's text or cancelling it.
package io.flutter.plugins.webviewflutter;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.util.List;

public class WebChromeClientProxyApi {
    public static class WebChromeClientImpl extends WebChromeClient {
        public static Object j(WebChromeClientImpl client, JsPromptResult promptResult, ResultCompat<?> result) {
            if (result.isSuccess() && result.value != null) {
                promptResult.confirm(String.valueOf(result.value));
            } else {
                promptResult.cancel();
            }
            return null;
        }

        /** When the client answers the chooser itself (handled), the chosen URIs, or null on a failure, go to the callback. */
        public static Object k(WebChromeClientImpl client, boolean handled, ValueCallback callback, ResultCompat result) {
            if (handled) {
                Uri[] uris = null;
                if (result.isSuccess() && result.value != null) {
                    List<?> chosen = (List<?>) result.value;
                    uris = new Uri[chosen.size()];
                    for (int i = 0; i < uris.length; i++) uris[i] = Uri.parse((String) chosen.get(i));
                }
                callback.onReceiveValue(uris);
            }
            return kotlin.Unit.INSTANCE;
        }
    }
}
