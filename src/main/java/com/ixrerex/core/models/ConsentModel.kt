package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.util.optEnum
import com.ixrerex.sdk.consent.IxrerexConsentItem
import com.ixrerex.sdk.enums.IxrerexConsentType
import org.json.JSONObject

/** Consent items ("consent" array of the settings) and which of them the user accepted. */
@PersistWith("ConsentModel")
class ConsentModel(val items: List<IxrerexConsentItem> = emptyList()) : StaticModel {
    val accepted = mutableMapOf<String, Boolean>()

    companion object {
        fun fromJson(json: JSONObject): ConsentModel {
            val array = json.optJSONArray("consent") ?: return ConsentModel()
            return ConsentModel((0 until array.length()).map {
                val c = array.getJSONObject(it)
                IxrerexConsentItem(c.optString("id"), c.optEnum("type", IxrerexConsentType.values().first()), c.optString("text"), c.optString("url").ifEmpty { null })
            })
        }
    }
}
