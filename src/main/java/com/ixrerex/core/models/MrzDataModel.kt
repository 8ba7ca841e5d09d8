package com.ixrerex.core.models

import com.ixrerex.core.enums.EMRTDStatus
import com.ixrerex.core.models.automation.ExtractedData
import org.json.JSONObject

/** Document data read from the machine-readable zone, with the outcome of the chip (eMRTD) read. */
class MrzDataModel : DocumentDataModel() {
    var emrtdStatus: EMRTDStatus = EMRTDStatus.NOT_PERFORMED
    var issuingDate: String? = null
    var placeOfBirth: String? = null

    /** The chip read; [verified] is false for what was read before an error. */
    var mrtdData: MrtdDataModel? = null
        private set
    var mrtdDataVerified = false
        private set

    fun setMrtdData(mrtdDataModel: MrtdDataModel, verified: Boolean) {
        mrtdData = mrtdDataModel
        mrtdDataVerified = verified
    }

    /** Takes the chip's unlock data (and issuing country) the backend read from the document. */
    fun setFromExtractedData(extractedData: ExtractedData) {
        idNumber = extractedData.idNumber
        dob = extractedData.dateOfBirth
        expiryDate = extractedData.dateOfExpiry
        extractedData.issuingCountry?.let { issuingCountry = it }
    }

    override fun fillRequest(request: JSONObject, scanPart: ScanPartModel) {
        super.fillRequest(request, scanPart)
        appendValue(request, "emrtdStatus", emrtdStatus.name)
        appendValue(request, "issuingDate", issuingDate)
        appendValue(request, "placeOfBirth", placeOfBirth)
    }
}
