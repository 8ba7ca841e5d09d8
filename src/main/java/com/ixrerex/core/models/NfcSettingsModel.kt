package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

/** NFC chip-read settings ("nfc" object of the settings). */
@PersistWith("NfcSettingsModel")
data class NfcSettingsModel(
    val readOnlyAllowed: Boolean = false,
    val downloadNfcImage: Boolean = false,
    val nfcRetries: Int = 3,
    val nfcMandatory: Boolean = false,
) : StaticModel {
    companion object {
        fun fromJson(json: JSONObject?): NfcSettingsModel {
            val d = NfcSettingsModel()
            json ?: return d
            return NfcSettingsModel(json.optBoolean("readOnlyAllowed", d.readOnlyAllowed), json.optBoolean("downloadNfcImage", d.downloadNfcImage),
                json.optInt("nfcRetries", d.nfcRetries), json.optBoolean("nfcMandatory", d.nfcMandatory))
        }
    }
}
