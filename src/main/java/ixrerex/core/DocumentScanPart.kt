/*
 * Adapts the generic JVisionScanPart to documents by passing the single ScanPartModel to the base
 * class as a one-element list, along with the controller, credential and callback interface.
 */
package ixrerex.core

import com.ixrerex.core.Controller
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.sdk.credentials.IxrerexDocumentCredential
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface

internal class DocumentScanPart(
    controller: Controller,
    credential: IxrerexDocumentCredential,
    scanPartModel: ScanPartModel,
    scanPartInterface: IxrerexScanPartInterface
) : com.ixrerex.core.scanpart.JVisionScanPart<ScanPartModel>(controller, credential, listOf(scanPartModel), scanPartInterface)
