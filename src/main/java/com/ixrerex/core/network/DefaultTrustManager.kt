package com.ixrerex.core.network

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** The platform's trust store decides; it does not need the host. */
class DefaultTrustManager : TrustManagerInterface {
    private val platform: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }.trustManagers.filterIsInstance<X509TrustManager>().first()
    override fun setHostname(hostname: String) {}
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) = platform.checkClientTrusted(chain, authType)
    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) = platform.checkServerTrusted(chain, authType)
    override fun getAcceptedIssuers(): Array<X509Certificate> = platform.acceptedIssuers
}
