/*
 * Scan result for a byte payload: data present or state at least SAVING counts as having data,
 * while completion needs data plus at least UPLOADED, or SKIPPED.
 */
package com.ixrerex.core.data.scan

import com.ixrerex.core.models.automation.AutomationModel

import java.io.Serializable

data class ByteArrayResult(
    override val data: ByteArrayData
) : ScanResult<ByteArrayData>, Serializable {

    override var automationModel: AutomationModel? = null

    override var state: DataState = DataState.TODO

    override val hasData: Boolean
        get() = (state == DataState.SKIPPED) || data.hasData || state.isAtLeast(DataState.SAVING)

    override val isComplete: Boolean
            get() = (state == DataState.SKIPPED) || data.hasData && state.isAtLeast(DataState.UPLOADED)

}
