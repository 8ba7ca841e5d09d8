/*
 * Wraps classifier entries and exposes the first entry found for the side, country and type keys,
 * using defaultEntryForKey when a key is absent.
 */
package com.ixrerex.core.extraction.docfinder.classifier

data class DocumentClassifierResult(val entries: List<Entry>) {
    data class Entry(
            val key: String,
            val label: String,
            val confidence: Float,
            val threshold: Float,
    ) {
        /**
         * The check is strictly greater, so a confidence equal to its threshold counts as below.
         */
        val aboveThreshold: Boolean = confidence > threshold
    }

    val side: Entry = entries.firstOrNull { it.key == KEY_SIDE } ?: defaultEntryForKey(KEY_SIDE)
    val country: Entry = entries.firstOrNull { it.key == KEY_COUNTRY } ?: defaultEntryForKey(KEY_COUNTRY)
    val type: Entry = entries.firstOrNull { it.key == KEY_TYPE } ?: defaultEntryForKey(KEY_TYPE)
}
