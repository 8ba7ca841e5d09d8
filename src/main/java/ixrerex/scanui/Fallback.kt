/*
 * Scan state for a fallback card of one credential part, which toBundle adds under
 * "scanStateCredentialPart".
 */
package ixrerex.scanui

import com.ixrerex.sdk.enums.IxrerexCredentialPart

internal data class FallbackCard(val credentialPart: IxrerexCredentialPart) : ScanState() {

    override fun toBundle() = super.toBundle().apply {
        putSerializable("scanStateCredentialPart", credentialPart)
    }
}
