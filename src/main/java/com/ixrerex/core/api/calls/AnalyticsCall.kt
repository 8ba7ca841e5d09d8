package com.ixrerex.core.api.calls

import com.ixrerex.core.models.ApiCallDataModel
import ixrerex.core.ApiCall2
import ixrerex.core.ApiCallSettings
import ixrerex.core.ApiEndpoints
import org.json.JSONArray

/** Sends the queued analytics events (data key "events") to the analytics endpoint. */
open class AnalyticsCall(apiCallSettings: ApiCallSettings, apiCallDataModel: ApiCallDataModel<*>) :
    ApiCall2(apiCallSettings, apiCallDataModel) {

    override val request: String
        get() = JSONArray(apiCallDataModel.data["events"] as? List<*> ?: emptyList<Any>()).toString()

    override val uri: String
        get() = ApiEndpoints.analyticsUrl

    override fun parseResponse(plainTextAnswer: String): Any = plainTextAnswer
}
