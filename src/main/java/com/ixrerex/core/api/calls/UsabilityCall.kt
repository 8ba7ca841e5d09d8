package com.ixrerex.core.api.calls

import com.ixrerex.core.models.ApiCallDataModel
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
    override fun parseResponse(plainTextAnswer: String): Any = JSONObject(plainTextAnswer)
}
