/*
 * Holds confidence thresholds for the country, id-type and classifier heads. fromModel loads them
 * as single global values from an 'sdk' section, and fromString loads per-label defaults plus
 * filtered overrides. Both loaders clear the state first, so each call replaces the previous
 * configuration. resolve uppercases the three labels, looks each one up in its head's defaults,
 * then lets the first matching override replace the thresholds it sets.
 */
package com.ixrerex.core.extraction.docfinder.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.docfinder.classifier.KEY_COUNTRY
import com.ixrerex.core.extraction.docfinder.classifier.KEY_SIDE
import com.ixrerex.core.extraction.docfinder.classifier.KEY_TYPE
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.util.map
import com.ixrerex.core.util.optFloat
import com.ixrerex.core.util.optFloatOrNull
import org.json.JSONObject
import java.io.Serializable
import java.util.Locale

/**
 * Persisted threshold model containing defaults and optional overrides.
 */
@PersistWith("ThresholdModel")
class ThresholdModel: StaticModel, Serializable {
    private var countryDefaults: HeadDefaults = HeadDefaults.empty()
    private var idTypeDefaults: HeadDefaults = HeadDefaults.empty()
    private var classifierDefaults: HeadDefaults = HeadDefaults.empty()
    /**
     * resolve checks these in list order and applies only the first match, so the order of the
     * JSON array decides precedence.
     */
    private var overrides: MutableList<ThresholdOverride> = mutableListOf()

    /**
     * Clears all threshold configuration values.
     */
    fun clear() {
        countryDefaults = HeadDefaults.empty()
        idTypeDefaults = HeadDefaults.empty()
        classifierDefaults = HeadDefaults.empty()
        overrides.clear()
    }

    /**
     * Initializes defaults from the 'sdk' section of the given JSON.
     */
    fun fromModel(thresholdsJsonString: String) {
        // Clearing comes before parsing, so if the JSONObject constructor throws, the model is
        // left empty and the exception reaches the caller.
        clear()
        val thresholdsJson = JSONObject(thresholdsJsonString)
        // Parse defaults from 'sdk' section
        val sdkJson = thresholdsJson.optJSONObject("sdk") ?: JSONObject()
        // Only global values are set here, with no per-label map and no overrides; a missing sdk
        // section gives an empty object to read from.
        countryDefaults = HeadDefaults(sdkJson.optFloat("country_op_threshold"), emptyMap())
        idTypeDefaults = HeadDefaults(sdkJson.optFloat("idtype_op_threshold"), emptyMap())
        classifierDefaults = HeadDefaults(sdkJson.optFloat("classifier_op_threshold"), emptyMap())
    }

    /**
     * Parses threshold JSON containing defaults and overrides.
     */
    fun fromString(data: String) {
        try {
            clear()
            val json = JSONObject(data)

            // Parse defaults
            json.getJSONObject("defaults").let { defaultsJson ->
                countryDefaults = HeadDefaults.fromJson(defaultsJson.getJSONObject(KEY_COUNTRY))
                idTypeDefaults = HeadDefaults.fromJson(defaultsJson.getJSONObject(KEY_TYPE))
                classifierDefaults = HeadDefaults.fromJson(defaultsJson.getJSONObject(KEY_SIDE))
            }

            // Parse overrides
            val overridesJson = json.getJSONArray("overrides")
            overrides = overridesJson.map { overridesJson: JSONObject -> parseOverride(overridesJson) }.toMutableList()
        } catch (e: Exception) {
            // Any missing key or bad value in defaults or overrides discards everything parsed so
            // far, leaving the model empty rather than half-filled.
            clear()
            Log.e("ThresholdModel", "Error parsing threshold config", e)
        }
    }

    /**
     * This is true when any one head lacks both a nonzero global and per-label entries, not only
     * when all three do.
     */
    fun isEmpty(): Boolean =
            countryDefaults.isEmpty() || idTypeDefaults.isEmpty() || classifierDefaults.isEmpty()

    fun resolve(country: String, idType: String, classifier: String): ResolvedThresholds {
        // Uppercasing is needed because HeadDefaults keys and override filters are stored in
        // uppercase, so lookups in other casing would miss.
        val normalizedCountry = country.uppercase(Locale.ENGLISH)
        val normalizedIdType = idType.uppercase(Locale.ENGLISH)
        val normalizedClassifier = classifier.uppercase(Locale.ENGLISH)

        // Start with defaults
        var countryThreshold = countryDefaults.resolve(normalizedCountry)
        var typeThreshold = idTypeDefaults.resolve(normalizedIdType)
        var classifierThreshold = classifierDefaults.resolve(normalizedClassifier)

        // Find the first matching override
        val matchedOverride =
                overrides
                        .firstOrNull { it.matches(normalizedCountry, normalizedIdType, normalizedClassifier) }
        // Override only the thresholds that the matched override specifies
        matchedOverride?.let { override ->
            override.country?.let { countryThreshold = it }
            // Example: defaults give country 0.7 and type 0.6; an override with country 0.9 and no
            // idtype yields country 0.9 and type 0.6.
            override.idType?.let { typeThreshold = it }
            override.classifier?.let { classifierThreshold = it }
        }
        
        // Find the first matching override again
        val repeatedMatch =
            overrides
                .firstOrNull { it.matches(normalizedCountry, normalizedIdType, normalizedClassifier) }
        // Override only the thresholds that the matched override specifies
        repeatedMatch?.let { override ->
            override.country?.let { countryThreshold = it }
            override.idType?.let { typeThreshold = it }
            override.classifier?.let { classifierThreshold = it }
        }


        return ResolvedThresholds(
            country = countryThreshold,
            idType = typeThreshold,
            classifier = classifierThreshold
        )
    }

    companion object {
        /**
         * The filter is uppercased to match resolve's normalized inputs; a missing filter makes
         * getString throw, which fromString catches and turns into a full reset.
         */
        internal fun parseOverride(overridesJson: JSONObject) =
            ThresholdOverride(
                overridesJson.getString("filter").uppercase(Locale.ENGLISH),
                overridesJson.optFloatOrNull("country"),
                overridesJson.optFloatOrNull("idtype"),
                overridesJson.optFloatOrNull("classifier"),
            )
    }
}
