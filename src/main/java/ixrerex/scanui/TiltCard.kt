/*
 * IDScanState holding the current tilt state, which toBundle adds under "scanStateTilt".
 */
package ixrerex.scanui

import com.ixrerex.sdk.data.IxrerexTiltState

internal data class TiltCard(val tiltState: IxrerexTiltState) : IDScanState() {

    override fun toBundle() = super.toBundle().apply {
        putSerializable("scanStateTilt", tiltState)
    }
}
