/*
 * Defines an API call whose request string is empty and whose endpoint is the base URL plus a path
 * decoded at runtime; its response is read as a JSON object and turned into a map from each key to
 * an IxrerexIDResult.
 */
package ixrerex.core

import com.ixrerex.commons.log.Log
import com.ixrerex.commons.obfuscate.StringDeobfuscator
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.sdk.result.IxrerexIDResult
import org.json.JSONObject

class IdResultRequest(apiCallSettings: ApiCallSettings, apiCallDataModel: ApiCallDataModel<*>) :
    ApiCall2(apiCallSettings, apiCallDataModel) {

    override val request: String
        get() = ""

    override val uri: String
        get() = ApiEndpoints.baseUrl + StringDeobfuscator.deobfuscate(
            byteArrayOf(
                101, -35, -99, -103, -74, 101, -119, -9, 114, 4, -53,
                7, 35, 94, 39, -23, 24, 5, 82, 40
            ),
            1493473626205255869L
        )

    override fun parseResponse(plainTextAnswer: String): Any {
        val hashMap = HashMap<String, IxrerexIDResult>()
        try {
            val jSONObject = JSONObject(plainTextAnswer)
            val keys = jSONObject.keys()
            while (keys.hasNext()) {
                val next = keys.next()
                // Each value must itself be a JSON object; a non-object value or a failing
                // fromJson throws into the catch below.
                hashMap[next] = IxrerexIDResult.Companion.fromJson(jSONObject.getJSONObject(next))
            }
        } catch (e: Exception) {
            // After a failure the returned map keeps only the entries parsed before it, so
            // malformed input yields a partial or empty map instead of an error.
            Log.w(TAG, "Exception", e)
        }
        return hashMap
    }
}
