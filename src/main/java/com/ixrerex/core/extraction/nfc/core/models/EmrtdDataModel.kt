package com.ixrerex.core.extraction.nfc.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.IxrerexMrzData
import com.ixrerex.core.enums.EMRTDStatus
import com.ixrerex.core.extraction.nfc.core.data.PassportDataDetails
import com.ixrerex.core.extraction.nfc.core.data.ReadResult
import com.ixrerex.core.extraction.nfc.core.data.ReadState
import com.ixrerex.core.extraction.nfc.core.data.Verdict
import com.ixrerex.core.models.MrtdDataModel
import org.jmrtd.lds.icao.MRZInfo
import java.util.SortedMap
import java.util.TreeMap

/**
 * Model containing data downloaded from the NFC chip
 *
 * @param readResults Results of various authentication performed during chip reading
 * @param data Data downloaded from the chip read
 * @param mrzString MRZ string pulled from MRTDDetail object.
 */
@PersistWith("MrtdDataModel")
class EmrtdDataModel internal constructor(
    readResults: List<ReadResult>,
    data: PassportDataDetails?,
    mrzString: String?,
) : MrtdDataModel {

    /**
     * Results of various authentication performed during chip reading
     */
    val readResults: List<ReadResult> = readResults

    /**
     * Data downloaded from the chip read
     */
    private val passportDetails: PassportDataDetails? = data

    /**
     * MRZ string pulled from MRTDDetail object.
     */
    override val mrzString = mrzString

    /**
     * This is computed once at construction. It stays a default IxrerexMrzData unless both mrzString
     * and passportDetails are non-null.
     */
    override val mrzData = IxrerexMrzData().apply {

        // TD1 == ID
        if (mrzString != null && passportDetails != null) {
            val mrzInfo = passportDetails.getMRZInfo()
            if (mrzInfo != null && mrzInfo.documentType == 1) {
                mrzLine1 = mrzString.substring(0, 30)
                mrzLine2 = mrzString.substring(30, 60)
                mrzLine3 = mrzString.substring(60, 90)
            } else {
                mrzLine1 = mrzString.substring(0, mrzString.length / 2)
                mrzLine2 = mrzString.substring(mrzString.length / 2)
                mrzLine3 = null
            }
            // Every validity flag is set true whenever the lines are filled. No check digit is
            // evaluated here.
            dobValid = true
            idNumberValid = true
            expiryDateValid = true
            personalNumberValid = true
            compositeValid = true
        }
    }

    /**
     * Immutable MRZInfo object. Mutable MRZ values should be in mrzData field
     */
    fun getMrzInfo(): MRZInfo? = passportDetails?.getMRZInfo()

    /**
     * The first result with this state wins. The fallback 2 is returned when there is none or its
     * verdict is null. Values are Verdict ordinals, so reordering Verdict changes them.
     */
    override fun getActiveAuthResult(): Int =
        readResults.firstOrNull { it.state == ReadState.ACTIVE_AUTH_CHECK }?.verdict?.ordinal
            ?: 2

    /**
     * @return Int representing [Verdict] object
     */
    override fun getBacCheckResult(): Int =
        readResults.firstOrNull { it.state == ReadState.BAC_CHECK }?.verdict?.ordinal
            ?: 2


    /**
     * Returns data downloaded from the chip read
     */
    fun getData(): PassportDataDetails? = passportDetails

    /**
     * @return Int representing [Verdict] object
     */
    override fun getDscCheckResult(): Int =
        readResults.firstOrNull { it.state == ReadState.PASSIVE_AUTH_DSC_CHECK }?.verdict?.ordinal
            ?: 2

    override fun getEncodedDataItems(): IntArray? {
        return passportDetails?.encodeAsIntegers()
    }

    /**
     * @return Map of Int representing [Verdict] object
     */
    override fun getHtCheckResults(): MutableMap<String, Int>? {
        // Returns null when no hash-check result exists. Its data must be non-null and a
        // SortedMap, or this throws.
        val readResult = readResults.firstOrNull { it.state == ReadState.PASSIVE_AUTH_HASH_CHECK }

        return readResult?.let {
            // Integer keys become strings, so the TreeMap orders them lexicographically, e.g. "11"
            // before "2".
            val output = TreeMap<String, Int>()
            for ((key, value) in (it.data!! as SortedMap<Int, Verdict>)) {
                output[key.toString()] = value.ordinal
            }
            output
        }
    }

    /**
     * Getter for document's date of issue
     */
    override fun getIssuingDate() = passportDetails?.getDocumentDetails()?.dateOfIssue

    /**
     * @return Extracted first name from chip
     */
    override fun getMrzFirstName() =
        getMrzInfo()?.secondaryIdentifier?.replace("<", " ")?.trim { it <= ' ' }

    /**
     * @return Extracted ID number from chip
     */
    override fun getMrzIdNumber() = getMrzInfo()?.documentNumber

    /**
     * @return Extracted ISO-3 code of the issuing country from chip
     */
    override fun getMrzIssuingCountry() = getMrzInfo()?.issuingState

    /**
     * @return Extracted last name from chip
     */
    override fun getMrzLastName() = getMrzInfo()?.primaryIdentifier

    /**
     * @return Extracted ISO-3 code of the country of a document's user origin
     */
    override fun getMrzOriginatingCountry() = getMrzInfo()?.nationality

    /**
     * @return Extracted personal number from chip
     */
    override fun getMrzPersonalNumber() = getMrzInfo()?.personalNumber

    /**
     * Place of birth, that's still in MRTD format.
     * @return Place of birth
     */
    override fun getPlaceOfBirth(): String? = passportDetails?.getPersonalDetails()?.placeOfBirth?.let { placeOfBirth ->
        with(StringBuilder()) {
            // Elements are appended with no separator between them.
            placeOfBirth.forEach {
                append(it)
            }
            toString()
        }
    }

    /**
     * @return Int representing [Verdict] object
     */
    override fun getRootCertCheck(): Int =
        readResults.firstOrNull { it.state == ReadState.PASSIVE_AUTH_ROOT_CERT_CHECK }?.verdict?.ordinal
            ?: 2

    /**
     * From all of the available checks this will do calculated to one result expected by server
     *
     * @return verification status for all nfc checks
     */
    override fun getVerificationStatus(): EMRTDStatus {
        // Stays NOT_PERFORMED for an empty list or one with none of the states below.
        var status = EMRTDStatus.NOT_PERFORMED

        if (readResults.isNotEmpty()) {
            for (result in readResults) {
                when (result.state) {
                    // A BAC error overrides any earlier status, including FAILED.
                    ReadState.BAC_CHECK -> if (result.isError()) {
                        status = EMRTDStatus.TECHNICAL_ERROR
                    }

                    ReadState.ACTIVE_AUTH_CHECK,
                    ReadState.PASSIVE_AUTH_DSC_CHECK,
                    ReadState.PASSIVE_AUTH_HASH_CHECK,
                    ReadState.PASSIVE_AUTH_ROOT_CERT_CHECK -> if (status != EMRTDStatus.FAILED && result.verdict != Verdict.NOT_AVAILABLE) {

                        // Results are applied in list order and NOT_AVAILABLE is ignored. FAILED
                        // blocks later auth checks but not a BAC error. Otherwise the last check
                        // decides, e.g. [BAC error, DSC pass] gives SUCCESS while [DSC pass, BAC
                        // error] gives TECHNICAL_ERROR.
                        status = if (result.isFail()) {
                            EMRTDStatus.FAILED
                        } else {
                            EMRTDStatus.SUCCESS
                        }
                    }

                    else -> Unit
                }
            }
        }

        return status
    }
}
