/*
 * Shows a digital identity page in an embedded WebView and routes that page's navigations to a
 * DigitalIdScanPartInterface. attach checks the scan part's type, stores it and loads its HTML
 * against its base URL. detach only drops the reference, so later URL loads fall back to the
 * WebView's own handling. The WebView lives as long as the view, is destroyed when the view leaves
 * the window, and its state can be saved to and restored from a Bundle.
 */
package com.ixrerex.sdk.views

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.annotation.UiThread
import com.ixrerex.core.interfaces.DigitalIdScanPartInterface
import com.ixrerex.core.interfaces.ScanViewInterface
import com.ixrerex.core.util.deviceUtil
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import ixrerex.core.DigitalIdentityChromeClient

@SuppressLint("SetJavaScriptEnabled")
class IxrerexDigitalIdentityView : FrameLayout, ScanViewInterface {

    private var digitalIdScanPart: DigitalIdScanPartInterface? = null
    /**
     * Created by the field initializer, so it exists even in edit mode, where it is neither
     * configured nor added as a child.
     */
    private val webView = WebView(context)

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // All setup is skipped in the layout editor preview.
        if (!isInEditMode) {
            // This switch is static and applies to every WebView in the process, following
            // deviceUtil.isDebug.
            WebView.setWebContentsDebuggingEnabled(deviceUtil.isDebug(context))

            val mWebViewSettings = webView.settings
            mWebViewSettings.javaScriptEnabled = true
            mWebViewSettings.domStorageEnabled = true
            mWebViewSettings.allowFileAccess = false
            mWebViewSettings.allowContentAccess = false
            mWebViewSettings.setSupportMultipleWindows(true)

            webView.webChromeClient = DigitalIdentityChromeClient(this)
            // The page's navigation: its redirect once the provider is done goes to the scan part, which takes it.
            webView.webViewClient = object : WebViewClient() {
                // Returning false lets the WebView load the URL itself, which is also the result
                // when no scan part is attached.
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView, url: String) = digitalIdScanPart?.consume(Uri.parse(url)) ?: false
            }
            addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

            filterTouchesWhenObscured = true
        }
    }

    // Notifies the attached scan part that a third-party verification has started
    internal fun externalRequestStarted() {
        digitalIdScanPart?.thirdPartyVerificationStarted()
    }

    @UiThread
    override fun attach(scanPart: IxrerexScanPart) {
        // Any other scan part type throws IllegalArgumentException and leaves the previously
        // stored part in place.
        if (scanPart.scanPart is DigitalIdScanPartInterface) {
            digitalIdScanPart = scanPart.scanPart as DigitalIdScanPartInterface

            digitalIdScanPart?.let {
                webView.loadDataWithBaseURL(it.baseUrl, it.html, "text/html", "UTF-8", null)
            }
        } else {
            throw IllegalArgumentException("Wrong scan part provided!")
        }
    }

    @UiThread
    override fun detach() {
        digitalIdScanPart = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        webView.destroy()
    }

    fun restoreState(inState: Bundle) {
        webView.restoreState(inState)
    }

    fun saveState(outState: Bundle) {
        webView.saveState(outState)
    }
}
