/*
 * Pairs optional extracted data and MetaInfo with the side, classifier (defaulting to side) and
 * optional batch id shared by extraction results.
 */
package com.ixrerex.core.extraction.result

import com.ixrerex.analytics.MetaInfo
import com.ixrerex.core.data.scan.DataInterface

data class DataExtractionResult(override val side: String, override val classifier: String = side, override val batchId: String? = null, val data: DataInterface<*>? = null, val metaInfo: MetaInfo? = null) : ExtractionResult(side, classifier)
