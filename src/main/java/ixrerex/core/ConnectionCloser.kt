/*
 * Runnable that ends an HTTP exchange: it reads the response code and logs any failure, then
 * always finishes the encryption provider's request and disconnects.
 */
package ixrerex.core

import com.ixrerex.commons.log.Log
import com.ixrerex.core.network.EncryptionProvider
import java.net.HttpURLConnection

class ConnectionCloser(
    private val connection: HttpURLConnection,
    private val encryptionProvider: EncryptionProvider
) : Runnable {

    override fun run() {
        try {
            // Blocks until the server answers; the value is discarded.
            connection.responseCode
        } catch (e: Exception) {
            Log.printStackTrace(e)
        } finally {
            encryptionProvider.finishRequest()
            connection.disconnect()
        }
    }
}
