package com.ixrerex.core.extraction

import com.ixrerex.analytics.MetaInfo

/** The plain extraction update used when none is injected. */
class DefaultExtractionUpdate<T> : ExtractionUpdateInterface<T> {
    override var state: Int? = null
    override var data: T? = null
    override var metaInfo: MetaInfo? = null
}
