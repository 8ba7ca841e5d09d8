package com.ixrerex.core.api.calls

import com.ixrerex.core.models.ApiCallDataModel
import ixrerex.core.ApiCall2
import ixrerex.core.ApiCallSettings
import ixrerex.core.ApiEndpoints
import org.json.JSONObject

/** Asks the backend for the HTML page of a web digital identity (subtype, locale, dark mode). */
class DigitalIdentityWebViewCall(
    apiCallSettings: ApiCallSettings,
    apiCallDataModel: ApiCallDataModel<*>
) : ApiCall2(apiCallSettings, apiCallDataModel) {

    override val request: String get() = JSONObject()
        .put("diSubtype", apiCallDataModel.data["DATA_DI_SUBTYPE"])
        .put("locale", apiCallDataModel.data["DATA_LOCALE"])
        .put("darkMode", apiCallDataModel.data["DATA_DARK_MODE"])
        .toString()

    override val uri: String get() = ApiEndpoints.baseUrl

    override fun parseResponse(plainTextAnswer: String) = DigitalIdentityWebContentResult(uri, plainTextAnswer)
}
