/*
 * A liveness scan part that counts as complete once its liveness data exists and has a non-null
 * passed value.
 */
package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.data.ScanMode

@PersistWith("AuthenticationScanPartModel")
class AuthenticationScanPartModel(mode: ScanMode, isFallbackEnabled: Boolean) : LivenessScanPartModel(mode, isFallbackEnabled) {
    override fun isComplete(): Boolean
        = livenessData?.passed != null
}
