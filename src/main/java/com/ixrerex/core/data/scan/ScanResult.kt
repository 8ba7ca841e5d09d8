package com.ixrerex.core.data.scan

import com.ixrerex.core.models.automation.AutomationModel

/** A captured result with its state and the backend's automation decision. */
interface ScanResult<T> {
    val data: T
    var automationModel: AutomationModel?
    var state: DataState
    val hasData: Boolean
    val isComplete: Boolean
}
