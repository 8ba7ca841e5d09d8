/*
 * Holds the optional settings of a digital document part, filled from a JSON object or left at its
 * null defaults.
 */
package com.ixrerex.core.data.digitaldocument

import com.ixrerex.core.util.stringOrNull

import java.io.Serializable

import org.json.JSONObject

data class DigitalDocumentOptions(
    val idType: String? = null,
    val captureType: String? = null,
    val fileType: String? = null,
    val maxPages: Int? = null,
    val url: String? = null,
    val logoUrl: String? = null,
    val provider: String? = null
) : Serializable {
    companion object {
        /**
         * Missing keys behave differently for maxPages. optInt gives 0 for a missing maxPages, so
         * parsed options never carry null there. Options from the no-argument constructor keep
         * null.
         */
        internal fun fromJson(options: JSONObject): DigitalDocumentOptions {
            return DigitalDocumentOptions(
                idType = options.stringOrNull("idType"),
                captureType = options.stringOrNull("captureType"),
                fileType = options.stringOrNull("fileType"),
                maxPages = options.optInt("maxPages", 0),
                url = options.stringOrNull("url"),
                logoUrl = options.stringOrNull("logoUrl"),
                provider = options.stringOrNull("provider")
            )
        }
    }
}
