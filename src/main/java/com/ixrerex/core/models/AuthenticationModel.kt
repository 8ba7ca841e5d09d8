package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

/** Answer of the authentication call: the session token and the data center's API URL. */
@PersistWith("AuthenticationModel")
data class AuthenticationModel(val sessionToken: String, val apiUrl: String?) : StaticModel {
    companion object {
        fun fromString(answer: String): AuthenticationModel {
            val json = JSONObject(answer)
            return AuthenticationModel(json.getString("sessionToken"), json.optString("apiUrl").ifEmpty { null })
        }
    }
}
