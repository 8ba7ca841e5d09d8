package com.ixrerex.sdk.scanpart

import com.ixrerex.core.scanpart.ScanPart

/** The SDK user's handle of a scan part. */
class IxrerexScanPart internal constructor(internal val scanPart: ScanPart<*>) {
    val scanMode get() = scanPart.scanMode

    fun start() = scanPart.start()
}
