package com.ixrerex.sdk.interfaces

import com.ixrerex.sdk.enums.IxrerexScanStep

/** The SDK user's listener of one scan part: each step with its data (a retry reason, the finished model ...). */
interface IxrerexScanPartInterface {
    fun onScanStep(scanStep: IxrerexScanStep, data: Any?)
}
