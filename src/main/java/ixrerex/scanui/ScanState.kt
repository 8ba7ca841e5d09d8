/*
 * Base for scan states that can be saved to a Bundle and rebuilt from it. toBundle stores only the
 * runtime simple class name, so states that carry data must add their own keys. restore matches
 * that name, reads the extra keys for the four common states and returns null for unknown names.
 */
package ixrerex.scanui

import android.os.Bundle

import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanMode

import ixrerex.scanui.FallbackCard
import ixrerex.scanui.FinishScanState
import ixrerex.scanui.ProcessingScanState
import ixrerex.scanui.StartCard
import ixrerex.scanui.getSerializableCompat

/**
 * Internal ScanState to handle common states
 * This class manages 4 internal common states:
 * - [StartCard]
 * - [ProcessingScanState]
 * - [FallbackCard]
 * - [FinishScanState]
 */
open class ScanState {
    open fun toBundle(): Bundle {
        val bundle = Bundle()
        // Uses the subclass's simple name, so renaming a state class changes the string that
        // restore must match.
        bundle.putString("scanStateName", javaClass.simpleName)
        return bundle
    }

    companion object {
        fun restore(savedInstanceState: Bundle?): ScanState? {
            // A null bundle or a missing name gives null. FallbackCard defaults to FRONT and
            // FinishScanState to false when their keys are absent.
            return when (savedInstanceState?.getString("scanStateName")) {
                "StartCard" -> {
                    val credentialPart = savedInstanceState?.getSerializableCompat(
                        "scanStateCredentialPart",
                        IxrerexCredentialPart::class.java
                    )
                    val scanMode = savedInstanceState?.getSerializableCompat(
                        "scanStateScanMode",
                        IxrerexScanMode::class.java
                    )
                    // StartCard needs both values; if either is missing, null is returned.
                    if (credentialPart != null && scanMode != null) {
                        StartCard(credentialPart, scanMode)
                    } else {
                        null
                    }
                }
                "ProcessingScanState" -> ProcessingScanState
                "FallbackCard" -> FallbackCard(
                    savedInstanceState?.getSerializableCompat(
                        "scanStateCredentialPart",
                        IxrerexCredentialPart::class.java
                    )
                        ?: IxrerexCredentialPart.FRONT
                )
                "FinishScanState" -> FinishScanState(
                    savedInstanceState?.getBoolean("scanStateShowSuccess") ?: false
                )
                else -> null
            }
        }
    }
}
