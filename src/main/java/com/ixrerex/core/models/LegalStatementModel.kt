package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

/** Legal statement shown before capture ("legalStatements" object of the settings). */
@PersistWith("LegalStatementModel")
data class LegalStatementModel(val text: String = "", val consent: Boolean = false) : StaticModel {
    companion object {
        fun fromJson(json: JSONObject): LegalStatementModel {
            val s = json.optJSONObject("legalStatements") ?: return LegalStatementModel()
            return LegalStatementModel(s.optString("text"), s.optBoolean("consent"))
        }
    }
}
