/*
 * Holds thresholds for country, ID type and classifier that apply when a semicolon-separated
 * filter matches the given inputs.
 */
package com.ixrerex.core.extraction.docfinder.models

import java.io.Serializable

internal data class ThresholdOverride(
    val filter: String,
    val country: Float?,
    val idType: Float?,
    val classifier: Float?
): Serializable {
    // splitting the filter into single values for each key
    private val parts = filter.split(";")

    /**
     * Each of the first three filter parts must equal its input or be "*", so filter "*;X;*"
     * matches any country and classifier with ID type X.
     */
    fun matches(countryInput: String, idtypeInput: String, classifierInput: String): Boolean =
        (parts[0] == "*" || parts[0] == countryInput)
                && (parts[1] == "*" || parts[1] == idtypeInput)
                && (parts[2] == "*" || parts[2] == classifierInput)
}
