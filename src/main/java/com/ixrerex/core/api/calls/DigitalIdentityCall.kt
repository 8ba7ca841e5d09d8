/*
 * Starts a digital identity flow for the document type in apiCallDataModel.data and parses the
 * JSON reply into a DigitalIdentityModel. The constructor adds a JSON content type and a bearer
 * token from the data map, and fails if the token entry is missing. The body and URI are rebuilt
 * from DIGITAL_ID_TYPE on each access. TRUST_CHECK and EIDAS get their own path and redirect URL,
 * while other types get the default path and an empty redirect.
 */
package com.ixrerex.core.api.calls

import com.ixrerex.commons.log.Log
import com.ixrerex.commons.obfuscate.StringDeobfuscator
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.DigitalIdentityModel
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType
import ixrerex.core.ApiCall2
import ixrerex.core.ApiCallSettings
import ixrerex.core.ApiEndpoints
import org.json.JSONObject
import java.util.Locale

class DigitalIdentityCall(
    apiCallSettings: ApiCallSettings,
    apiCallDataModel: ApiCallDataModel<*>
) : ApiCall2(apiCallSettings, apiCallDataModel) {

    /**
     *  Checks for JWT token in the data.
     *  Adds json content type and authorization header.
     */
    override val headers: MutableMap<String, String>

    init {
        if (!apiCallDataModel.data.containsKey("")) {
            throw IllegalArgumentException("JWT is missing in passed data")
        }
        // toMutableMap makes a new map, so the headers added below never reach the map the parent
        // returned.
        headers = super.headers.toMutableMap()
        headers["Content-Type"] = "application/json"
        val jwtToken = apiCallDataModel.data[""] as String
        headers["Authorization"] = "Bearer $jwtToken"
    }

    /**
     *  Data to populate parameters.
     */
    override val request: String get() {
        val json  = JSONObject()

        val digitalIdType = apiCallDataModel.data["DIGITAL_ID_TYPE"] as IxrerexDigitalDocumentType
        when (digitalIdType) {
            IxrerexDigitalDocumentType.TRUST_CHECK, IxrerexDigitalDocumentType.EIDAS -> json.put("redirectUrl",
                "ixrerex-digital-identity://${
                    (apiCallDataModel.data["DIGITAL_ID_TYPE"] as IxrerexDigitalDocumentType).name.lowercase(
                        Locale.ROOT)}"
            )
            else -> json.put("redirectUrl", "")
        }

        json.put("shouldAppendToken", false)

        // When PROVIDER is missing or null, the key is left out of the JSON instead of being
        // written as null; a non-String value throws ClassCastException.
        val provider = apiCallDataModel.data["PROVIDER"] as String?
        if (provider != null) {
            json.put("provider", provider)
        }
        val country = apiCallDataModel.data["COUNTRY"] as String?
        if (country != null) {
            json.put("country", country)
        }
        return json.toString()
    }

    /**
     *  Returns the URL appended to digitalIdType
     */
    override val uri: String get() {
        val digitalIdType = apiCallDataModel.data["DIGITAL_ID_TYPE"] as IxrerexDigitalDocumentType
        val dataPath = when (digitalIdType) {
            IxrerexDigitalDocumentType.TRUST_CHECK -> StringDeobfuscator.deobfuscate(byteArrayOf(), -626041154834444474L)
            IxrerexDigitalDocumentType.EIDAS -> StringDeobfuscator.deobfuscate(byteArrayOf(), -5200821544876730208L)
            else -> StringDeobfuscator.deobfuscate(ByteArray(0), 0L)
        }
        return "${ApiEndpoints.baseUrl}$dataPath"
    }

    /**
     *  Converts the json response from REST endpoint to model object.
     */
    override fun parseResponse(plainTextAnswer: String): DigitalIdentityModel {
        // When parsing fails, the error is logged and the default-constructed model is returned,
        // so malformed JSON never reaches the caller as an exception.
        var ret = DigitalIdentityModel()
        try {
            ret = DigitalIdentityModel.fromJson(JSONObject(plainTextAnswer))
        } catch (e: Exception) {
            Log.w(TAG, "Exception", e)
        }

        return ret
    }

    companion object
}
