package com.ixrerex.core.extraction.nfc.core.communication

import java.io.Serializable
import java.util.Date

/**
 * A class to be used to store the information needed to access the data groups on an eMRTD.
 * In particular, this contains the document number, date of birth and date of expiry needed
 * for Basic Access Control (BAC) as well as the ISO3 country code.
 */
class TagAccessSpec(
    val idNumber: String, val dateOfBirth: Date, val dateOfExpiry: Date, val countryIso3: String
) : Serializable
