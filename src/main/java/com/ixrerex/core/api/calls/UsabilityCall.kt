package com.ixrerex.core.api.calls

import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.automation.AutomationModel
import com.ixrerex.core.models.automation.ExtractedData
import com.ixrerex.core.models.automation.NfcProperties
import com.ixrerex.core.models.automation.RejectReason
import ixrerex.core.ApiCall2
import ixrerex.core.ApiCallSettings
import ixrerex.core.ApiEndpoints
import org.json.JSONObject

/** Asks whether an uploaded part is usable; the answer is the backend's decision per classifier. */
class UsabilityCall(apiCallSettings: ApiCallSettings, apiCallDataModel: ApiCallDataModel<*>) :
    ApiCall2(apiCallSettings, apiCallDataModel) {
    override val request: String
        get() = JSONObject(apiCallDataModel.data).toString()
    override val uri: String
        get() = ApiEndpoints.baseUrl
    /** The decision as the scan parts read it (an AutomationModel), with its reject reason. */
    override fun parseResponse(plainTextAnswer: String): Any = JSONObject(plainTextAnswer).let { json ->
        AutomationModel().apply {
            json.optString("decisionType").takeIf { it.isNotEmpty() }?.let { decisionType = AutomationModel.DecisionType.valueOf(it) }
            json.optJSONObject("rejectReason")?.let { rejectReason = RejectReason.fromJson(it) }
            json.optJSONObject("nfcProperties")?.let { nfcProperties = NfcProperties.fromJson(it) }
            json.optJSONObject("extractedData")?.let { extractedData = ExtractedData.fromJson(it) }
        }
    }
}
