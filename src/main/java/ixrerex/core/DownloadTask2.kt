/*
 * Opens an HTTPS-only connection and stores it on the given service. The connection uses a socket
 * factory built around the located trust manager, which is first given the target host. It then
 * connects with one timeout for both connect and read, and returns the status, content length and
 * body stream.
 */
package ixrerex.core

import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.network.DownloadService
import com.ixrerex.core.network.TrustManagerInterface
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.TrustManager

suspend fun downloadTask2(url: String, service: DownloadService, timeout: Int): DownloadResponse {
    val urlDownload = URL(url)
    // Non-https URLs are rejected before any connection is opened.
    if (urlDownload.protocol != "https") {
        throw IllegalArgumentException("Only https DownloadTasks are supported!")
    }
    service.connection = urlDownload.openConnection() as HttpsURLConnection

    val trustManagerInterface =
        ServiceLocator.getServiceImplementation(TrustManagerInterface::class.java)
    trustManagerInterface.setHostname(urlDownload.host)
    service.connection.sslSocketFactory =
        Tls12SocketFactory(arrayOf<TrustManager>(trustManagerInterface))
    service.connection.doInput = true
    // The timeout is in milliseconds, and 0 means wait indefinitely.
    service.connection.connectTimeout = timeout
    service.connection.readTimeout = timeout

    service.connection.connect()

    val status = service.connection.responseCode
    // This is -1 when the server sends no content length.
    val length = service.connection.contentLength
    // For error status codes, HttpsURLConnection throws an IOException here instead of returning a
    // stream.
    val inputStream = service.connection.inputStream

    return DownloadResponse(status, length, inputStream)
}
