/*
 * Fetches the result of a digital identity flow. It sends an empty body with the same JSON and
 * bearer-token headers as the start call, and parses the reply into a DigitalIdentityResultModel.
 * Only TRUST_CHECK has its own path; every other type uses the default path.
 */
package com.ixrerex.core.api.calls

import com.ixrerex.commons.obfuscate.StringDeobfuscator
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.DigitalIdentityResultModel
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType
import ixrerex.core.ApiCall2
import ixrerex.core.ApiCallSettings
import ixrerex.core.ApiEndpoints
import org.json.JSONObject

class DigitalIdentityResultCall(
    apiCallSettings: ApiCallSettings,
    apiCallDataModel: ApiCallDataModel<*>
) : ApiCall2(apiCallSettings, apiCallDataModel) {

    /**
     *  Checks for JWT token in the data.
     *  Adds json content type and authorization header.
     */
    override val headers: MutableMap<String, String>

    init {
        // This check runs before headers is assigned, so a missing token stops construction with
        // IllegalArgumentException.
        if (!apiCallDataModel.data.containsKey("")) {
            throw IllegalArgumentException("JWT is missing in passed data")
        }
        headers = super.headers.toMutableMap()
        headers["Content-Type"] = "application/json"
        val jwtToken = apiCallDataModel.data[""] as String
        headers["Authorization"] = "Bearer $jwtToken"
    }

    /**
     *  Data to populate parameters.
     */
    override val request: String get() = ""

    /**
     *  Returns the URL appended to digitalIdType
     */
    override val uri: String get() {
        // The cast throws if DIGITAL_ID_TYPE is absent or has another type, so the data map must
        // hold it before uri is read.
        val digitalIdType = apiCallDataModel.data["DIGITAL_ID_TYPE"] as IxrerexDigitalDocumentType
        val dataPath = when (digitalIdType) {
            IxrerexDigitalDocumentType.TRUST_CHECK -> StringDeobfuscator.deobfuscate(byteArrayOf(), -3466798697250059925L)
            else -> StringDeobfuscator.deobfuscate(ByteArray(0), 0L)
        }
        return "${ApiEndpoints.baseUrl}$dataPath"
    }

    /**
     *  Converts the json response from REST endpoint to model object.
     */
    override fun parseResponse(plainTextAnswer: String): DigitalIdentityResultModel {
        // Malformed JSON is not caught here, unlike in DigitalIdentityCall; the JSONException
        // reaches the caller.
        return DigitalIdentityResultModel.fromJson(JSONObject(plainTextAnswer))
    }

    companion object
}
