/*
 * Consent types, parsed leniently from strings.
 */
package com.ixrerex.sdk.enums

import java.util.Locale

enum class IxrerexConsentType {
    ACTIVE,
    PASSIVE;

    companion object {
        /**
         * Case-insensitive, so "passive" gives PASSIVE; unknown strings fall back to ACTIVE.
         */
        fun fromString(string: String) =
            entries.find { it.name == string.uppercase(Locale.ENGLISH) } ?: ACTIVE
    }
}
