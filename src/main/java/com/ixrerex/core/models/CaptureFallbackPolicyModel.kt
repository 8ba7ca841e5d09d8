package com.ixrerex.core.models

import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.util.optEnum
import org.json.JSONObject

/** Capture-fallback policy of the ID scan, from the settings' "captureFallbackPolicy". */
class CaptureFallbackPolicyModel(val id: PolicyEntry = PolicyEntry(), val face: PolicyEntry = PolicyEntry()) : StaticModel {

    enum class FallbackPolicyLevel { DISABLED, SOFT, STRICT }

    class PolicyEntry(
        val policyLevel: FallbackPolicyLevel = FallbackPolicyLevel.DISABLED,
        val mandatoryModels: List<String> = emptyList(),
    ) : java.io.Serializable {
        /** STRICT without any mandatory model acts as SOFT. */
        val effectivePolicyLevel: FallbackPolicyLevel
            get() = if (policyLevel == FallbackPolicyLevel.STRICT && mandatoryModels.isEmpty()) FallbackPolicyLevel.SOFT else policyLevel

        val isEffectiveStrictLevel: Boolean
            get() = effectivePolicyLevel == FallbackPolicyLevel.STRICT

        fun isMandatoryModel(name: String): Boolean = isEffectiveStrictLevel && name in mandatoryModels
    }

    companion object {
        fun fromJson(json: JSONObject?): CaptureFallbackPolicyModel {
            json ?: return CaptureFallbackPolicyModel()
            // "id" is the document scan's entry, "face" the liveness scan's.
            fun entry(e: JSONObject?): PolicyEntry {
                e ?: return PolicyEntry()
                val models = e.optJSONArray("mandatoryModels")
                return PolicyEntry(e.optEnum("level", FallbackPolicyLevel.DISABLED), (0 until (models?.length() ?: 0)).map { models!!.getString(it) })
            }
            return CaptureFallbackPolicyModel(entry(json.optJSONObject("id")), entry(json.optJSONObject("face")))
        }
    }
}
