package com.ixrerex.core.extraction

import com.ixrerex.analytics.MetaInfo

/** The update used when no other implementation is registered. */
class DefaultExtractionUpdate<T> : ExtractionUpdateInterface<T> {
    override var state: Int? = null
    override var data: T? = null
    override var metaInfo: MetaInfo? = null
}
