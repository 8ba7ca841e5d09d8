// Stand-in for androidx.webkit's JavaScript reply proxy over its boundary interface (renamed package webkit; androidx.webkit is not served): keeps the boundary it wraps.
package webkit;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class JsReplyProxyAdapter {
    public final JsReplyProxyBoundaryInterface boundary;

    public JsReplyProxyAdapter(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }
}
