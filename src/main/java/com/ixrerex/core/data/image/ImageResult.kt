/*
 * Scan result holding image data; hasData and isComplete combine the mutable state with whether
 * the image for the current selection has data.
 */
package com.ixrerex.core.data.image

import com.ixrerex.commons.camera.ImageData
import com.ixrerex.core.data.scan.DataState
import com.ixrerex.core.data.scan.ScanResult
import com.ixrerex.core.models.automation.AutomationModel

import java.io.Serializable

data class ImageResult(
    override val data: ImageData = ImageData()
) : ScanResult<ImageData>, Serializable {

    override var automationModel: AutomationModel? = null

    override var state: DataState = DataState.TODO

    override val hasData: Boolean
        get() = state == DataState.SKIPPED
            || data.dataFor(data.selection).hasData
            || state.isAtLeast(DataState.SAVING)

    /**
     * && binds tighter than ||, so SKIPPED alone completes it; otherwise the selected image needs
     * data and a state of at least UPLOADED.
     */
    override val isComplete: Boolean
        get() = state == DataState.SKIPPED
            || data.dataFor(data.selection).hasData
            && state.isAtLeast(DataState.UPLOADED)

}
