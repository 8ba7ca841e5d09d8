/*
 * Holds a rejection code plus optional detail entries parsed from JSON, and exposes the most
 * specific code.
 */
package com.ixrerex.core.models.automation

import com.ixrerex.core.util.map

import java.io.Serializable

import ixrerex.core.RejectReasonDetail

import org.json.JSONArray
import org.json.JSONObject

data class RejectReason(
    val reasonCode: String = "",
    val details: List<RejectReasonDetail> = ArrayList()
) : Serializable {

    /**
     * The first detail's code wins over the top-level code. With details [A, B], the result is A's
     * reasonDetailCode; with no details, it is reasonCode.
     */
    fun getCode(): String = if (details.isEmpty()) reasonCode else details[0].reasonDetailCode

    companion object {
        fun parseDetail(json: JSONObject): RejectReasonDetail {
            return RejectReasonDetail(
                label = json.optString("label", ""),
                reasonDetailCode = json.optString("reasonDetailCode", "")
            )
        }

        fun fromJson(jsonObject: JSONObject): RejectReason {
            return RejectReason(
                reasonCode = jsonObject.optString("reasonCode"),
                details = (jsonObject.optJSONArray("details") ?: JSONArray()).map(::parseDetail)
            )
        }
    }
}
