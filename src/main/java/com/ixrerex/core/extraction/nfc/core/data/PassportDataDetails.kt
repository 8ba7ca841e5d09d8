package com.ixrerex.core.extraction.nfc.core.data

import java.io.Serializable
import org.jmrtd.lds.icao.MRZInfo

/** What was read from the chip: MRZ (DG1), document details (DG12), personal details (DG11) and the data groups present. */
class PassportDataDetails(
    private val mrzInfo: MRZInfo?,
    private val documentDetails: DocumentDetails? = null,
    private val personalDetails: PersonalDetails? = null,
    private val dataGroups: List<Int> = emptyList(),
) : Serializable {
    class DocumentDetails(val dateOfIssue: String?) : Serializable
    class PersonalDetails(val placeOfBirth: List<String>?) : Serializable

    fun getMRZInfo(): MRZInfo? = mrzInfo
    fun getDocumentDetails(): DocumentDetails? = documentDetails
    fun getPersonalDetails(): PersonalDetails? = personalDetails

    /** Numbers of the data groups read, or null when none were. */
    fun encodeAsIntegers(): IntArray? = dataGroups.takeIf { it.isNotEmpty() }?.toIntArray()
}
