/*
 * Builds an API call that looks up a reusable ID: the lookup ID stored in the call's data is
 * appended to the endpoint URL, and the JSON answer becomes a ReusableIdLookupResult.
 */
package com.ixrerex.core.api.calls

import com.ixrerex.commons.obfuscate.StringDeobfuscator
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.ReusableIdLookupResult
import ixrerex.core.ApiCall
import ixrerex.core.ApiCallSettings
import ixrerex.core.ApiEndpoints
import org.json.JSONObject

class ReusableIdLookupCall(
    apiCallSettings: ApiCallSettings,
    apiCallDataModel: ApiCallDataModel<*>
) : ApiCall(apiCallSettings, apiCallDataModel) {

    /**
     * Checks at construction so that uri can read the ID without handling a missing key.
     */
    init {
        require(apiCallDataModel.data.containsKey(KEY_LOOKUP_ID)) { "Lookup ID is missing" }
    }

    /**
     * The body is always empty, because the ID travels in the URL.
     */
    override val request: String?
        get() = ""

    /**
     * The cast fails if the stored ID is not a String.
     */
    override val uri: String?
        get() = ApiEndpoints.baseUrl + StringDeobfuscator.deobfuscate(byteArrayOf(), 675461163752837440L) +
            apiCallDataModel.data[KEY_LOOKUP_ID] as String

    /**
     * JSONObject throws if the text is not a JSON object.
     */
    override fun parseResponse(plainTextAnswer: String): ReusableIdLookupResult? {
        val response = JSONObject(plainTextAnswer)
        return ReusableIdLookupResult.fromJson(response)
    }

    companion object {
        private const val KEY_LOOKUP_ID = "KEY_LOOKUP_ID"
    }
}
