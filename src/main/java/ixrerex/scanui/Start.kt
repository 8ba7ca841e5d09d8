/*
 * Scan state for a starting card, holding its credential part and scan mode.
 */
package ixrerex.scanui

import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanMode

internal data class StartCard(
    val credentialPart: IxrerexCredentialPart,
    val scanMode: IxrerexScanMode
) : ScanState() {

    /**
     * Adds both values to the bundle built by ScanState.toBundle, each under its own key.
     */
    override fun toBundle() = super.toBundle().apply {
        putSerializable("scanStateCredentialPart", credentialPart)
        putSerializable("scanStateScanMode", scanMode)
    }
}
