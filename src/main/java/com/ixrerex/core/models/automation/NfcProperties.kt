/*
 * Describes a device's NFC support, built from JSON.
 */
package com.ixrerex.core.models.automation

import com.ixrerex.core.enums.NfcStandard

import java.io.Serializable

import org.json.JSONObject

data class NfcProperties(
    val hasNfc: Boolean = false,
    val nfcStandard: NfcStandard = NfcStandard.UNDEFINED
) : Serializable {

    /**
     * NFC counts as usable only when hasNfc is true and the standard is known.
     */
    fun available() = hasNfc && nfcStandard != NfcStandard.UNDEFINED

    companion object {
        /**
         * optBoolean returns false for a missing key, so absent data means no NFC.
         */
        fun fromJson(jsonObject: JSONObject) = NfcProperties(
            hasNfc = jsonObject.optBoolean("hasNfc"),
            nfcStandard = NfcStandard.fromString(jsonObject.optString("nfcStandard"))
        )
    }
}
