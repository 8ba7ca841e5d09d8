package com.drabelio.webcontainer.dns;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.alipay.biometrics.common.annotation.NotProguard;

/**
 * Hook that can supply a {@link WebResourceResponse} for a WebView request.
 */
@NotProguard
public interface DrabelioResourceInterceptor {

    /**
     * @param request the original WebResourceRequest from the WebView
     * @return a custom {@link WebResourceResponse} to use in place of a real fetch,
     *         or null to not handle the request.
     */
    WebResourceResponse intercept(WebResourceRequest request);
}
