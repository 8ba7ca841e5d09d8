package com.ixrerex.core.api.calls

import com.ixrerex.core.models.ApiCallDataModel
import ixrerex.core.ApiCall2
import ixrerex.core.ApiCallSettings
import ixrerex.core.ApiEndpoints
import org.json.JSONObject

/** Asks the backend for the workflow settings; it sends the SDK version, platform and locale. */
class SettingsCall(apiCallSettings: ApiCallSettings, apiCallDataModel: ApiCallDataModel<*>) :
    ApiCall2(apiCallSettings, apiCallDataModel) {

    override val request: String
        get() = JSONObject()
            .put("sdkVersion", "4.18.0 (1)")
            .put("platform", "android")
            .put("locale", apiCallDataModel.data["locale"] ?: "")
            .toString()

    override val uri: String
        get() = ApiEndpoints.baseUrl

    override fun parseResponse(plainTextAnswer: String): Any = JSONObject(plainTextAnswer)
}
