package com.ixrerex.core.models.automation

import java.io.Serializable

/** The server's automated decision on an uploaded part, with its reject reason and NFC hints. */
class AutomationModel : Serializable {
    var decisionType: DecisionType? = null
    var rejectReason: RejectReason? = null
    var nfcProperties: NfcProperties? = null
    var extractedData: ExtractedData = ExtractedData()

    /** A model of its own with the same decision, reason, NFC hints and extracted data. */
    fun copy(): AutomationModel = AutomationModel().also {
        it.decisionType = decisionType
        it.rejectReason = rejectReason
        it.nfcProperties = nfcProperties
        it.extractedData = extractedData
    }

    enum class DecisionType { PASSED, REJECT, NOT_AVAILABLE }
}
