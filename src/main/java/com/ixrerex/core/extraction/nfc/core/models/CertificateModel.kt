package com.ixrerex.core.extraction.nfc.core.models

import androidx.annotation.VisibleForTesting
import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.util.concurrentMutableListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipInputStream

/**
 * Model containing all the certificates require for passive authentication of the chip
 */
@PersistWith("CertificateModel")
class CertificateModel internal constructor(): StaticModel {

    /**
     * Certificates list containing the trusted certificates that can be used for verification of {@link DocumentSecurityObject}.
     */
    private val certificates: MutableMap<String, MutableList<X509Certificate>> = ConcurrentHashMap()

    /**
     * Both paths are made canonical first, so "..", "." and symlinks are resolved before the
     * prefix check. The default "." compares against the process working directory. Returns the
     * canonical path, or throws IllegalStateException.
     */
    internal fun validateFilename(filename: String, intendedDir: String = "."): String {
        val f = File(filename)
        val canonicalPath = f.canonicalPath

        val iD = File(intendedDir)
        val canonicalID = iD.canonicalPath

        if (canonicalPath.startsWith(canonicalID)) {
            return canonicalPath
        } else {
            throw IllegalStateException("File is outside extraction target directory.")
        }
    }

    /**
     * Will add certificate that's trusted for a particular country.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun add(countryIso3: String, certificate: X509Certificate) {
        // Keys are lower-cased with a fixed locale so that "DEU" and "deu" share one list.
        // contains and get normalise their argument the same way.
        val iso3 = countryIso3.lowercase(Locale.ENGLISH)
        certificates.computeIfAbsent(iso3) { concurrentMutableListOf() }.add(certificate)
    }

    /**
     * Will extract X509 certificates from zip file containing multiple certificate files.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun addFromZip(data: InputStream) {
        // Zip reading and certificate parsing block, so they run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            val certificateFactory = CertificateFactory.getInstance("X.509")
            ZipInputStream(data).use { zipStream ->
            var entry = zipStream.nextEntry
            // The loop ends when nextEntry returns null. validateFilename is outside the try, so a
            // rejected name throws out of addFromZip, and certificates added from earlier entries
            // stay.
            while (entry != null) {
                // Rejects entries that would resolve outside the target directory
                validateFilename(entry.name)
                if (!entry.isDirectory) {
                    try {
                        // The factory reads from zipStream, which is positioned at the current
                        // entry's data.
                        val certificate = certificateFactory.generateCertificate(zipStream) as X509Certificate
                        // The key is the first path segment, e.g. "DEU/a.cer" is stored under
                        // "deu". A root entry "a.cer" has no "/", so it is stored under "a.cer".
                        add(entry.name.substringBefore("/"), certificate)
                    } catch (e: Exception) {
                        // Entries that are no valid certificate are skipped
                    }
                }
                entry = zipStream.nextEntry
            }
            }
        }
    }

    /**
     * Will remove all certificates from the collection.
     */
    fun clear() {
        certificates.clear()
    }

    /**
     * Function to check if certificate for the specific country exists.
     *
     * @param countryIso3 ISO-3 code of the country.
     */
    fun contains(countryIso3: String): Boolean = countryIso3.lowercase(Locale.ENGLISH) in certificates

    /**
     * Return certificates for a particular ISO-3 code or empty list if not found.
     *
     * @param countryIso3 ISO-3 code of the country.
     */
    operator fun get(countryIso3: String): List<X509Certificate> =
        this.certificates[countryIso3.lowercase(Locale.ENGLISH)] ?: emptyList()

    /**
     * Return true if any certificates were loaded into this model.
     */
    fun isEmpty() = this.certificates.isEmpty()

}
