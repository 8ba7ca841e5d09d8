package com.ixrerex.core.extraction.docfinder.models

import com.ixrerex.core.extraction.docfinder.classifier.KEY_COUNTRY
import com.ixrerex.core.extraction.docfinder.classifier.KEY_SIDE
import com.ixrerex.core.extraction.docfinder.classifier.KEY_TYPE
import java.io.Serializable

/**
 * Resolved per-head confidence thresholds after merging defaults with overrides.
 *
 * @property country Country head threshold.
 * @property idType Identity type head threshold.
 * @property classifier Classifier head threshold.
 */
data class ResolvedThresholds(val country: Float, val idType: Float, val classifier: Float): Serializable {
    /**
     * Any other key gets 0, so any positive confidence passes for it.
     */
    fun forKey(key: String): Float {
        return when (key) {
            KEY_COUNTRY -> country
            KEY_TYPE -> idType
            KEY_SIDE -> classifier
            else -> 0f
        }
    }
}
