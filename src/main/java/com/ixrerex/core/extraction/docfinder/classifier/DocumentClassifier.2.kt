package com.ixrerex.core.extraction.docfinder.classifier

import com.ixrerex.core.extraction.docfinder.models.ResolvedThresholds
import com.ixrerex.core.extraction.docfinder.models.ThresholdModel
import com.ixrerex.sdk.document.IxrerexDocumentType

/**
 * Matches the classifier's type code exactly and case-sensitively; any other code, including
 * lowercase, yields null.
 */
internal fun IxrerexDocumentType.Companion.fromClassifiedType(classifiedType: String) = when (classifiedType) {
        "DL" -> IxrerexDocumentType.DRIVING_LICENSE
        "ID" -> IxrerexDocumentType.ID_CARD
        "P" -> IxrerexDocumentType.PASSPORT
        "V" -> IxrerexDocumentType.VISA
        else -> null
}

/**
 * These names serve both as entry keys in a classifier result and as head names under "defaults"
 * in threshold JSON.
 */
internal const val KEY_SIDE = "classifier"
internal const val KEY_COUNTRY = "country"
internal const val KEY_TYPE = "idtype"

private val emptyFloats: FloatArray = floatArrayOf()

/**
 * An empty label with zero confidence and zero threshold, so the entry is never above its
 * threshold.
 */
internal fun defaultEntryForKey(key: String) = DocumentClassifierResult.Entry(key, "", 0f, 0f)

// Resolves thresholds from the labels (pair first) stored per head key; missing heads use an empty label
internal fun ThresholdModel.resolve(map: Map<String, Pair<String, *>>): ResolvedThresholds =
        resolve(
                map[KEY_COUNTRY]?.first ?: "",
                map[KEY_TYPE]?.first ?: "",
                map[KEY_SIDE]?.first ?: "",
        )
