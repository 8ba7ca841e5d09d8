/*
 * Pairs a classifier name with the scan result produced for it.
 */
package com.ixrerex.core.processor

import com.ixrerex.core.data.scan.ScanResult
import com.ixrerex.core.model.StaticModel

data class ProcessorData<out T : ScanResult<*>>(val classifier: String, val data: T) : StaticModel
