package com.ixrerex.core.plugins

import com.ixrerex.core.Controller
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.scanpart.ScanPart
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface

/** A module that makes the scan part for a scan-part model. */
interface ScanPartPlugin {
    fun <T : ScanPartModel> getScanPart(
        controller: Controller,
        credential: IxrerexCredential,
        scanPartModel: T,
        scanPartInterface: IxrerexScanPartInterface
    ): ScanPart<*>

    fun getVersion(): String
    fun isApplicableFor(controller: Controller, scanPartModel: ScanPartModel): Boolean = true
    fun isUsable(controller: Controller): Boolean = true
    fun preload(controller: Controller) {}
    fun unload() {}
}
