/*
 * Reads a passport over NFC in fixed stages: credential check, reader creation, opening, basic
 * access control, the logical data structure, certificate and hash checks, active authentication,
 * additional data and the face image. A single ReadResult records the current stage in its state
 * and becomes SUCCESSFUL only after the last stage finishes.
 */
package ixrerex.nfc

import com.ixrerex.core.extraction.nfc.core.communication.PassportAuthenticator
import com.ixrerex.core.extraction.nfc.core.data.ReadResult
import com.ixrerex.core.extraction.nfc.core.data.ReadState
import com.ixrerex.core.extraction.nfc.core.data.Verdict
import kotlinx.coroutines.delay
import net.sf.scuba.smartcards.CardServiceException
import java.security.GeneralSecurityException

suspend fun PassportAuthenticator.readPassport(): ReadResult {
    // Only an empty idNumber is rejected here; the error is published and returned before any
    // reader exists.
    if (credentials.idNumber.isEmpty()) {
        val result = ReadResult(
            ReadState.BAC_CHECK,
            Verdict.ERROR,
            CardServiceException(
                "Invalid BAC credentials! No.=${credentials.idNumber}, " +
                        "dob=${credentials.dateOfBirth}, doe=${credentials.dateOfExpiry}"
            )
        )
        publishError(result)
        return result
    }
    // This one object is published once as INIT and then mutated, so its state always names the
    // stage that was running.
    val result = ReadResult(ReadState.INIT, Verdict.NOT_AVAILABLE)
    publishState(result)
    // Creation failures of these three exception types return whatever the handler builds instead
    // of result.
    val reader = try {
        readerFactory.createReader(credentials)
    } catch (e: CardServiceException) {
        return handlePassportReaderCreationException(e)
    } catch (e: GeneralSecurityException) {
        return handlePassportReaderCreationException(e)
    } catch (e: IllegalArgumentException) {
        return handlePassportReaderCreationException(e)
    }
    return try {
        val openResult = reader.open()
        // A failed open, access control or structure read returns that step's own result, not this
        // one.
        if (!openResult.isSuccess) return openResult
        result.state = ReadState.BAC_CHECK
        val accessControlResult = handleBasicAccessControl(reader)
        if (!accessControlResult.isSuccess) return accessControlResult
        result.state = ReadState.READ_LDS
        val dataStructureResult = readLogicalDataStructure(reader)
        if (!dataStructureResult.isSuccess) return dataStructureResult
        result.state = ReadState.PASSIVE_AUTH_DSC_CHECK
        // The return values of these checks are ignored; only a thrown exception stops the
        // sequence.
        checkDocumentSignerCertificate(reader)
        delay(500)
        result.state = ReadState.PASSIVE_AUTH_ROOT_CERT_CHECK
        checkCountrySignerCertificateAuthoroty(reader)
        delay(500)
        result.state = ReadState.PASSIVE_AUTH_HASH_CHECK
        checkDataGroupHashes(reader)
        delay(500)
        result.state = ReadState.ACTIVE_AUTH_CHECK
        checkActiveAuthentication(reader)
        delay(500)
        result.state = ReadState.ADDITIONAL_DATA
        getAdditionalData(reader)
        delay(500)
        result.state = ReadState.FACE_IMAGE
        downloadFaceImage(reader)
        result.verdict = Verdict.SUCCESSFUL
        result
    } catch (e: Exception) {
        handlePassportReadingExceptions(e, result)
        result
    }
}
