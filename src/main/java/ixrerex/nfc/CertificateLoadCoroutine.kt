/*
 * Loads a ZIP archive of certificates into the model, keying each one by the first three
 * characters of its entry name. The model is cleared before reading and cleared again on any
 * failure, so a failed load leaves it empty.
 */
package ixrerex.nfc

import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.nfc.core.models.CertificateModel
import org.jmrtd.Util
import java.io.InputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.zip.ZipInputStream

internal suspend fun loadCertificates(model: CertificateModel, certificateStream: InputStream) {

    // Tries the Bouncy Castle provider first and uses the platform's default X.509 factory if that
    // fails.
    val certificateFactory = try {
        CertificateFactory.getInstance("X.509", Util.getBouncyCastleProvider())
    } catch (e: Exception) {
        CertificateFactory.getInstance("X.509")
    }

    try {
        model.clear()

        ZipInputStream(certificateStream).use { certificateInputStream ->
            var zipEntry = certificateInputStream.nextEntry
            while (zipEntry != null) {
                // If this throws, the catch below clears the whole model.
                model.validateFilename(zipEntry.name)

                // Reads the certificate from the current entry of the zip stream; a result that is
                // not an X509Certificate is skipped.
                val certificate = certificateFactory.generateCertificate(certificateInputStream)

                (certificate as? X509Certificate)?.let {
                    // An entry name shorter than three characters makes substring throw, which
                    // also clears the model.
                    val filename = zipEntry?.name?.substring(0, 3)
                    if (filename != null) {
                        model.add(filename, it)
                    }
                }

                zipEntry = certificateInputStream.nextEntry
            }
            Log.d("CertificateModel", "certificates extracted")
        }
    } catch (ex: Exception) {
        model.clear()
        Log.e("CertificateModel", "error reading certificate files", ex)
    }
}
