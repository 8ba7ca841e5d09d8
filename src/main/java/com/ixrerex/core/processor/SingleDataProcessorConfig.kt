/*
 * Configuration for a data processor that carries a single ProcessorData of scan results.
 */
package com.ixrerex.core.processor

import com.ixrerex.core.data.scan.ScanResult

@KeepImplementations
internal interface SingleDataProcessorConfig<T : ScanResult<*>> :
    DataProcessorConfig {
    val processorData: ProcessorData<T>
}
