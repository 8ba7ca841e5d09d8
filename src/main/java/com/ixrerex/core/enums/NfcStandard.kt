/*
 * toString and fromString round-trip the constant names; fromString ignores case, so "icao9303"
 * yields ICAO9303 and any other text yields UNDEFINED.
 */
package com.ixrerex.core.enums

import java.util.Locale

enum class NfcStandard {

    ICAO9303,
    UNDEFINED;

    override fun toString() = when (this) {
        ICAO9303 -> "ICAO9303"
        UNDEFINED -> "UNDEFINED"
    }

    companion object {
        fun fromString(value: String): NfcStandard = when(value.uppercase(Locale.ROOT)) {
            "ICAO9303" -> ICAO9303
            else -> UNDEFINED
        }
    }
}
