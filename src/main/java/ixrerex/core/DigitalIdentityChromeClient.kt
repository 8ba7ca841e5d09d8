/*
 * Handles a page's request for a new window by giving it a fresh WebView, then tells the identity
 * view that an external request has started.
 */
package ixrerex.core

import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.ixrerex.sdk.views.IxrerexDigitalIdentityView

internal class DigitalIdentityChromeClient(private val diView: IxrerexDigitalIdentityView) :
    WebChromeClient() {
    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        val transport = resultMsg.obj as WebView.WebViewTransport
        val popupWindow = WebView(view.context)
        transport.webView = popupWindow
        // Sending the message delivers the new WebView to the requesting page, and returning true
        // confirms that a window was created.
        resultMsg.sendToTarget()
        diView.externalRequestStarted()
        return true
    }
}
