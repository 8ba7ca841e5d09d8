package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

/** Whether a reusable ID exists for the lookup id; [data] is the backend's answer when found. */
@PersistWith("ReusableIdLookupResult")
class ReusableIdLookupResult(@Transient var data: JSONObject? = null) : StaticModel {
    val found: Boolean get() = data?.optBoolean("found") == true

    companion object {
        fun fromJson(json: JSONObject) = ReusableIdLookupResult(json)
    }
}
