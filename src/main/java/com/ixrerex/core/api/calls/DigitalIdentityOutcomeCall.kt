package com.ixrerex.core.api.calls

import com.ixrerex.core.models.ApiCallDataModel
import ixrerex.core.ApiCall2
import ixrerex.core.ApiCallSettings
import ixrerex.core.ApiEndpoints
import org.json.JSONObject

/** Asks the backend how the user's web digital identity ended; the answer carries "outcome". */
class DigitalIdentityOutcomeCall(
    apiCallSettings: ApiCallSettings,
    apiCallDataModel: ApiCallDataModel<*>
) : ApiCall2(apiCallSettings, apiCallDataModel) {

    override val request: String get() = JSONObject().put("type", "outcome").toString()

    override val uri: String get() = ApiEndpoints.baseUrl

    override fun parseResponse(plainTextAnswer: String) = JSONObject(plainTextAnswer)
}
