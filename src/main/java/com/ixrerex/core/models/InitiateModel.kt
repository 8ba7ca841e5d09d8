package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

/** The workflow execution the settings belong to and the account it runs for ("workflowExecution": {id, accountId}). */
@PersistWith("InitiateModel")
data class InitiateModel(val workflowExecutionId: String? = null, val accountId: String? = null) : StaticModel {
    companion object {
        fun fromJson(json: JSONObject): InitiateModel {
            val w = json.optJSONObject("workflowExecution") ?: return InitiateModel()
            return InitiateModel(w.optString("id").ifEmpty { null }, w.optString("accountId").ifEmpty { null })
        }
    }
}
