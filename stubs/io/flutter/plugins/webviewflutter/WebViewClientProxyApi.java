// Stand-in for webview_flutter's WebViewClientProxyApi (the plugin is not served): j is a client's visited-history update, kept by the client; e keeps the url of a request, s cancels a client-certificate request (no certificates here).
package io.flutter.plugins.webviewflutter;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientProxyApi {
    public static class WebViewClientImpl extends WebViewClient {
        public String visitedUrl;
        public boolean reload;

        public static void j(WebViewClientImpl client, WebView view, String url, boolean isReload) {
            client.visitedUrl = url;
            client.reload = isReload;
        }

        public String requestedUrl;

        public static void e(WebViewClientImpl client, WebView view, android.webkit.WebResourceRequest request) {
            client.requestedUrl = request == null ? null : request.getUrl().toString();
        }

        public static void s(WebViewClientImpl client, WebView view, android.webkit.ClientCertRequest request) {
            if (request != null) {
                request.cancel();
            }
        }
    }
}
