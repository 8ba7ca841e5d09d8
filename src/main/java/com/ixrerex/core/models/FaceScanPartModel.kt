/*
 * Face scan part whose completion depends on the base scan part, on liveness data in manual
 * capture, and on a lookup result when one is required.
 */
package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.scan.DataState
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.sdk.enums.IxrerexCredentialPart

@PersistWith("FaceScanPartModel")
open class FaceScanPartModel(mode: ScanMode) : ScanPartModel(IxrerexCredentialPart.FACE, mode) {
    var livenessData: LivenessDataModel? = null
    var shouldUseLookupResult = false
    var lookupResult: ReusableIdLookupResult? = null

    /**
     * Complete only when upload and usability are done and, if shouldUseLookupResult is true,
     * lookupResult is set. With the flag false, lookupResult is ignored.
     */
    override fun isComplete(): Boolean = uploadAndUsabilityComplete && (!shouldUseLookupResult || lookupResult != null)

    val uploadAndUsabilityComplete: Boolean get() {
        // In manual mode a null livenessData makes the part incomplete, because neither state
        // check can pass.
        return when (mode) {
            // Manual face capture also needs its liveness data to be uploaded or skipped
            ScanMode.FACE_MANUAL -> super.isComplete() &&
                (livenessData?.state == DataState.UPLOADED || livenessData?.state == DataState.SKIPPED)
            else -> super.isComplete()
        }
    }

    override fun clear() {
        super.clear()
        // Only liveness data is reset beyond the base state. shouldUseLookupResult and
        // lookupResult keep their values.
        livenessData = null
    }
}
