package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.data.ScanMode

/** The face part captured by a liveness session; [isFallbackEnabled] allows the manual face fallback. */
@PersistWith("LivenessScanPartModel")
open class LivenessScanPartModel(mode: ScanMode, val isFallbackEnabled: Boolean) : FaceScanPartModel(mode)
