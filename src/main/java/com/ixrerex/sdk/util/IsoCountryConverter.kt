package com.ixrerex.sdk.util

import java.util.Locale

/** ISO 3166 country code conversion. */
object IsoCountryConverter {
    /** Two-letter code to three-letter code; unknown codes give "". */
    @JvmStatic
    fun convertToAlpha3(alpha2: String): String = try {
        Locale("", alpha2.uppercase(Locale.ROOT)).isO3Country
    } catch (e: java.util.MissingResourceException) {
        ""
    }
}
