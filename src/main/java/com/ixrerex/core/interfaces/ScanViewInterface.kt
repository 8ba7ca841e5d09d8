package com.ixrerex.core.interfaces

import com.ixrerex.sdk.scanpart.IxrerexScanPart

/** A view that shows what a scan part offers while it is attached. */
interface ScanViewInterface {
    fun attach(scanPart: IxrerexScanPart)
    fun detach()
}
