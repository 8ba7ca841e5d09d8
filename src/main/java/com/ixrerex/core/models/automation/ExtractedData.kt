package com.ixrerex.core.models.automation

import com.ixrerex.core.util.optDate
import org.json.JSONObject
import java.io.Serializable
import java.util.Date

/** What the backend read from an uploaded document during its usability check. */
class ExtractedData(
    val idNumber: String? = null,
    val dateOfBirth: Date? = null,
    val dateOfExpiry: Date? = null,
    val issuingCountry: String? = null,
) : Serializable {

    /** The document number, birth and expiry dates open the chip (BAC); all three must have been read. */
    val isNfcChipUnlockDataComplete: Boolean
        get() = !idNumber.isNullOrEmpty() && dateOfBirth != null && dateOfExpiry != null

    companion object {
        /** Dates as yyyy-MM-dd; a missing value stays null. */
        fun fromJson(json: JSONObject) = ExtractedData(
            json.optString("idNumber").ifEmpty { null },
            json.optDate("dateOfBirth", "yyyy-MM-dd"),
            json.optDate("dateOfExpiry", "yyyy-MM-dd"),
            json.optString("issuingCountry").ifEmpty { null },
        )
    }
}
