/*
 * Rebuilds a scan state from a Bundle by its saved simple class name. The common states in
 * ScanState are tried first, then the ID-specific ones.
 */
package ixrerex.scanui

import android.os.Bundle

import com.ixrerex.sdk.data.IxrerexTiltState

import ixrerex.scanui.CapturedScanState
import ixrerex.scanui.CardOverlayScanState
import ixrerex.scanui.CenteredScanState
import ixrerex.scanui.TiltCard
import ixrerex.scanui.getSerializableCompat

open class IDScanState : ScanState() {
    companion object {
        fun restore(savedInstanceState: Bundle?): ScanState? {
            ScanState.restore(savedInstanceState)?.let {
                return it
            }

            return when (savedInstanceState?.getString("scanStateName")) {
                "TiltCard" -> savedInstanceState?.getSerializableCompat(
                    "scanStateTilt",
                    IxrerexTiltState::class.java
                )?.let {
                    // If no tilt state was saved, TiltCard is not restored and the result is null,
                    // with no default.
                    TiltCard(it)
                }
                "CardOverlayScanState" -> CardOverlayScanState
                "CenteredScanState" -> CenteredScanState
                "CapturedScanState" -> CapturedScanState
                else -> null
            }
        }
    }
}
