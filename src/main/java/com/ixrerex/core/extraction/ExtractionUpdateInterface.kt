/*
 * Holds an extraction update's state code, optional payload and optional meta info. Its factory
 * fetches the registered implementation from the service locator, or a default one, then sets all
 * three fields.
 */
package com.ixrerex.core.extraction

import com.ixrerex.analytics.MetaInfo
import com.ixrerex.core.Injected
import com.ixrerex.core.ServiceLocator

@Injected
interface ExtractionUpdateInterface<T> {

    var state: Int?
    var data: T?
    var metaInfo: MetaInfo?

    companion object {
        fun createDefault(): ExtractionUpdateInterface<Any> {
            return DefaultExtractionUpdate()
        }

        // Each call overwrites every field, so leaving out metaInfo sets it to null.
        fun <T> build(state: Int, data: T?, metaInfo: MetaInfo? = null): ExtractionUpdateInterface<T> {
             return (ServiceLocator.getServiceImplementation(ExtractionUpdateInterface::class.java) { createDefault() } as ExtractionUpdateInterface<T>).apply {
                this.state = state
                this.data = data
                this.metaInfo = metaInfo
            }
        }
    }
}
