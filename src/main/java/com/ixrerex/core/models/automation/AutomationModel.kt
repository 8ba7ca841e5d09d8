package com.ixrerex.core.models.automation

import com.ixrerex.core.util.optEnum
import java.io.Serializable
import org.json.JSONObject

/** The backend's automatic decision on an uploaded part (usability / reject) and its NFC hints. */
class AutomationModel(
    val decisionType: DecisionType = DecisionType.NOT_EXECUTED,
    val rejectReason: RejectReason? = null,
    val nfcProperties: NfcProperties? = null,
) : Serializable {
    enum class DecisionType { NOT_EXECUTED, PASSED, WARNING, REJECT }

    companion object {
        fun fromJson(json: JSONObject) = AutomationModel(
            json.optJSONObject("decision")?.optEnum("type", DecisionType.NOT_EXECUTED) ?: DecisionType.NOT_EXECUTED,
            json.optJSONObject("decision")?.optJSONObject("details")?.let { RejectReason.fromJson(it) },
            json.optJSONObject("nfcProperties")?.let { NfcProperties.fromJson(it) },
        )
    }
}
