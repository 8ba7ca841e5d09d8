/*
 * Holds the camera challenge configs parsed from a JSON array, with equality and hashing based
 * only on that list. fromJson runs each array element through parseConfig, which hands it to
 * CameraChallengeConfig.fromJson.
 */
package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.util.mapNotNull
import ixrerex.core.CameraChallengeConfig
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@PersistWith("CameraChallengeModel")
class CameraChallengeModel(val configs: List<CameraChallengeConfig> = emptyList()) : StaticModel {

    companion object {
        fun parseConfig(it: JSONObject) = CameraChallengeConfig.fromJson(it)

        @Throws(JSONException::class)
        fun fromJson(json: JSONArray): CameraChallengeModel {
            return CameraChallengeModel(json.mapNotNull(::parseConfig))
        }
    }

    override fun toString() = "CameraChallengeModel(configs=$configs)"

    /**
     * Two models are equal exactly when their config lists are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraChallengeModel) return false
        if (configs != other.configs) return false
        return true
    }

    /**
     * The hash comes from configs alone, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return configs.hashCode()
    }
}
