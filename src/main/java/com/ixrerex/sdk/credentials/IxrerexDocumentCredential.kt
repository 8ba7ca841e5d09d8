package com.ixrerex.sdk.credentials

import com.ixrerex.core.Controller
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.models.DocumentModel
import com.ixrerex.core.models.DocumentScanPartModel
import com.ixrerex.sdk.enums.IxrerexAcquireMode
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import ixrerex.core.DocumentScanPart
import ixrerex.core.FileUploadScanPart

/** A document credential: the ways its document may be acquired. */
class IxrerexDocumentCredential(
    id: String,
    category: String,
    val availableAcquireModes: List<IxrerexAcquireMode>,
) : IxrerexCredential(id, category) {

    /** The part of the settings' document in [acquireMode]: a file upload, or a manual camera capture; null without a document. */
    internal fun initScanPart(controller: Controller, scanPartInterface: IxrerexScanPartInterface, acquireMode: IxrerexAcquireMode): IxrerexScanPart? {
        val document = controller.dataManager[DocumentModel::class.java].documents.firstOrNull() ?: return null
        val mode = if (acquireMode == IxrerexAcquireMode.FILE) ScanMode.FILE else ScanMode.MANUAL
        val model = DocumentScanPartModel(IxrerexCredentialPart.FRONT, mode, "", document).also { data.partModels[it.credentialPart] = it }
        return IxrerexScanPart(if (mode == ScanMode.FILE) FileUploadScanPart(controller, this, model, scanPartInterface)
            else DocumentScanPart(controller, this, model, scanPartInterface))
    }
}
