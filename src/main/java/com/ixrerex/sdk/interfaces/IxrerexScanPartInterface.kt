package com.ixrerex.sdk.interfaces

import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.enums.IxrerexScanUpdate

/** The SDK user's listener of one scan part: each step with its data (a retry reason, the finished model ...). */
interface IxrerexScanPartInterface {
    fun onScanStep(scanStep: IxrerexScanStep, data: Any?)

    /** A hint or progress of the running scan part, with its data (a tilt, a percentage ...). */
    fun onUpdate(scanUpdate: IxrerexScanUpdate, data: Any?) {}
}
