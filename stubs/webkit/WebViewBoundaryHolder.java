// Stand-in for androidx.webkit's WebView renderer wrapper (renamed package webkit; androidx.webkit is not served): holds the renderer boundary set on it.
package webkit;

import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public final class WebViewBoundaryHolder {
    public WebViewRendererBoundaryInterface rendererBoundary;
}
