package com.ixrerex.core.extraction.nfc.core.data

import org.jmrtd.lds.icao.DG11File
import org.jmrtd.lds.icao.DG12File
import org.jmrtd.lds.icao.MRZInfo

/**
 * What was read from the chip's data groups: DG1 (MRZ), DG11 (personal details), DG12 (document
 * details), the face image of DG2, and the numbers of the data groups the chip holds.
 */
class PassportDataDetails(
    private val mrzInfo: MRZInfo?,
    private val personalDetails: DG11File? = null,
    private val documentDetails: DG12File? = null,
    var faceImage: ByteArray? = null,
    var faceImageMimeType: String? = null,
    private val dataGroups: List<Int> = emptyList(),
) {
    fun getMRZInfo(): MRZInfo? = mrzInfo
    fun getPersonalDetails(): DG11File? = personalDetails
    fun getDocumentDetails(): DG12File? = documentDetails

    /** The numbers of the data groups present on the chip, or null when none are known. */
    fun encodeAsIntegers(): IntArray? = if (dataGroups.isEmpty()) null else dataGroups.toIntArray()
}
