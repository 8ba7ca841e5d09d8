package com.ixrerex.core.models

import org.json.JSONObject

/** Answer of the digital identity result call: the verification decision. */
class DigitalIdentityResultModel(val status: Decision) {
    enum class Decision { SUCCESS, FAILED, PENDING }

    companion object {
        fun fromJson(json: JSONObject): DigitalIdentityResultModel {
            val status = json.optString("status").uppercase()
            return DigitalIdentityResultModel(Decision.entries.firstOrNull { it.name == status } ?: Decision.FAILED)
        }
    }
}
