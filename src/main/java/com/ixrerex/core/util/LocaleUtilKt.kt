/*
 * Locale extensions that give the alpha-3 country code, or an empty string unless the country has
 * two characters, and the BCP 47 language tag.
 */
package com.ixrerex.core.util

import com.ixrerex.sdk.util.IsoCountryConverter
import java.util.Locale

val Locale.alpha3Country: String
    get() = country
            .takeIf { it.length == 2 }
            ?.let { IsoCountryConverter.convertToAlpha3(it) }
            ?: ""

val Locale.bcp47: String
    get() = toLanguageTag()
