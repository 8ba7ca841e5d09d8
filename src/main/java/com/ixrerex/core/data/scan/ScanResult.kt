package com.ixrerex.core.data.scan

import com.ixrerex.core.models.automation.AutomationModel

/** Data captured for one part of a scan, with its upload state and the server's automation verdict. */
interface ScanResult<T> {
    val data: T
    var automationModel: AutomationModel?
    var state: DataState
    val hasData: Boolean
    val isComplete: Boolean
}
