package com.ixrerex.core.extraction.result

/** Gives the result of an extraction for the side and classifier it is uploaded under. */
interface ExtractionResultProvider {
    fun getExtractionResult(side: String, classifier: String, batchId: String?): ExtractionResult
}
