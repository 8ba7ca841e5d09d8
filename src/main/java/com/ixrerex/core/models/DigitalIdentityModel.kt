package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

/** Answer of a digital-identity start: the provider page the user is sent to. */
@PersistWith("DigitalIdentityModel")
data class DigitalIdentityModel(val url: String = "", val provider: String? = null, val country: String? = null) : StaticModel {
    companion object {
        fun fromJson(json: JSONObject) =
            DigitalIdentityModel(json.getString("url"), json.optString("provider").ifEmpty { null }, json.optString("country").ifEmpty { null })
    }
}
