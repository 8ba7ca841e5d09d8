package com.ixrerex.core.network

import com.ixrerex.core.Injected
import javax.net.ssl.X509TrustManager

/** Trust decision for the SDK's HTTPS downloads; it learns the host before the handshake. */
@Injected
interface TrustManagerInterface : X509TrustManager {
    fun setHostname(hostname: String)
}
