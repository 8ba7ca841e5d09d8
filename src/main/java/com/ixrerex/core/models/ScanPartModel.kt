package com.ixrerex.core.models

import com.ixrerex.core.data.ScanMode
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanStep
import java.io.Serializable

/** State of one part of a credential; scanStep is the last step its scan part reported. */
open class ScanPartModel internal constructor(
    val credentialPart: IxrerexCredentialPart,
    internal val mode: ScanMode
) : Serializable {
    var scanStep: IxrerexScanStep? = null
}
