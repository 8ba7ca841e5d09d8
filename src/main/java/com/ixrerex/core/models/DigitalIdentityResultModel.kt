package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.util.optEnum
import org.json.JSONObject

/** Outcome of a digital identity as the backend decided it. */
@PersistWith("DigitalIdentityResultModel")
data class DigitalIdentityResultModel(val status: Decision = Decision.PENDING) : StaticModel {
    enum class Decision { SUCCESS, PENDING, FAILED, EXPIRED }

    companion object {
        fun fromJson(json: JSONObject) = DigitalIdentityResultModel(json.optEnum("status", Decision.FAILED))
    }
}
