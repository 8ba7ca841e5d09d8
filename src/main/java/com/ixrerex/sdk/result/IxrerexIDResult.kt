package com.ixrerex.sdk.result

import java.io.Serializable
import org.json.JSONObject

/** Result of an ID credential as the backend reports it. */
class IxrerexIDResult(
    val idType: String?,
    val idSubType: String?,
    val country: String?,
    val firstName: String?,
    val lastName: String?,
    val dateOfBirth: String?,
    val documentNumber: String?,
    val expiryDate: String?,
    val extractedData: Map<String, String>,
) : Serializable {
    companion object {
        fun fromJson(json: JSONObject): IxrerexIDResult {
            fun opt(key: String) = json.optString(key).takeIf { it.isNotEmpty() }
            val extracted = json.optJSONObject("extractedData")
            return IxrerexIDResult(
                opt("idType"), opt("idSubType"), opt("country"), opt("firstName"), opt("lastName"),
                opt("dateOfBirth"), opt("documentNumber"), opt("expiryDate"),
                extracted?.keys()?.asSequence()?.associateWith { extracted.getString(it) } ?: emptyMap(),
            )
        }
    }
}
