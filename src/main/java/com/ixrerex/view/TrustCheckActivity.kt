package com.ixrerex.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * In-app page of the TRUST_CHECK digital identity: DigitalIdentityScanPart starts it with the
 * backend's verification URL in the extra "TRUST_CHECK_URL"; without a URL it closes at once. The provider's
 * redirect to the app ends it.
 */
class TrustCheckActivity : Activity() {

    var webView: WebView? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent?.getStringExtra("TRUST_CHECK_URL")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        val view = WebView(this)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = object : WebViewClient() {
            // The provider's redirect back to the app (DigitalIdentityCall's redirectUrl) is handed on as a followed
            // link, which the manifest gives the running session; the page is done.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!url.startsWith("ixrerex-digital-identity:")) return false
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName))
                finish()
                return true
            }
        }
        setContentView(view)
        webView = view
        if (savedInstanceState == null) view.loadUrl(url) else view.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val view = webView
        if (view != null && view.canGoBack()) view.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        super.onDestroy()
    }
}
