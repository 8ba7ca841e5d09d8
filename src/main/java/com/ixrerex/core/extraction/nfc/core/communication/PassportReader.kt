/*
 * Declares what a passport reader offers: opening a session, BAC, Active Authentication, LDS
 * reading, image download, and hash, trust anchor and DSC checks. Each reports a ReadResult,
 * except checkHashes, which returns a list, and getMrzString.
 */
package com.ixrerex.core.extraction.nfc.core.communication

import com.ixrerex.core.extraction.nfc.core.data.ReadResult
import com.ixrerex.core.extraction.nfc.core.models.CertificateModel
import java.io.IOException
import java.security.NoSuchAlgorithmException
import net.sf.scuba.smartcards.CardServiceException

/**
 * The passport reader.
 */
interface PassportReader {
    @Throws(IOException::class, NoSuchAlgorithmException::class, CardServiceException::class)
    fun open(): ReadResult
    fun doBAC(): ReadResult
    fun doActiveAuth(): ReadResult
    fun hasActiveAuth(): ReadResult
    /**
     * downloadFaceImage defaults to false when callers omit it.
     */
    fun readLDS(downloadFaceImage: Boolean = false): ReadResult
    fun getPassportDataDetails(): ReadResult
    fun downloadImage(): ReadResult
    fun checkHashes(): List<ReadResult>
    fun checkTrustAnchor(certificateModel: CertificateModel): ReadResult
    fun checkDSC(): ReadResult

    fun getMrzString(): String?
}
