package com.ixrerex.core.extraction.docfinder.models

import com.ixrerex.core.util.optFloat
import org.json.JSONObject
import java.io.Serializable
import java.util.Locale

/**
 * Classifier head threshold defaults for a single head.
 *
 * @property global Fallback threshold when a per-value lookup is missing.
 * @property map Per-value float thresholds keyed by uppercase classifier output
 * label.
 */
internal data class HeadDefaults(
        val global: Float,
        val map: Map<String, Float>,
): Serializable {
    companion object {
        fun empty() = HeadDefaults(0f, emptyMap())

        /**
         * Lookup keys are uppercased so that resolve() can match uppercase labels. For
         * {"global":0.5,"de":0.7}, the map becomes {"DE":0.7}.
         */
        fun fromJson(json: JSONObject): HeadDefaults {
            val global = json.optFloat("global", 0f)
            val map = mutableMapOf<String, Float>()
            val iterator = json.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // Only the exact key "global" is skipped. Keys that differ only in case collapse
                // to one entry.
                if (key == "global") continue
                map[key.uppercase(Locale.ENGLISH)] = json.optFloat(key, 0f)
            }
            return HeadDefaults(global, map)
        }
    }

    /**
     * A head with a zero global but some per-value entries is not empty.
     */
    fun isEmpty(): Boolean = global == 0f && map.isEmpty()

    /**
     * The value is not normalized here, so callers must pass uppercase. Above, "DE" gives 0.7 and
     * "FR" gives 0.5.
     */
    fun resolve(value: String): Float = map.getOrDefault(value, global)
}
