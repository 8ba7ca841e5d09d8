package com.ixrerex.core.models.automation

import java.io.Serializable

/** The server's automated decision on an uploaded part, with its reject reason and NFC hints. */
class AutomationModel : Serializable {
    var decisionType: DecisionType? = null
    var rejectReason: RejectReason? = null
    var nfcProperties: NfcProperties? = null

    enum class DecisionType { PASSED, REJECT, NOT_AVAILABLE }
}
