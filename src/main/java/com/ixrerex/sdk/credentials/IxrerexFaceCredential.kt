package com.ixrerex.sdk.credentials

import com.ixrerex.core.Controller
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.models.CredentialDataModel
import com.ixrerex.core.models.FaceScanPartModel
import com.ixrerex.core.scanpart.FaceScanPart
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import ixrerex.core.FaceCredentialDataModel

/** A credential of the FACE category. */
open class IxrerexFaceCredential(data: CredentialDataModel) : IxrerexCredential(data) {
    constructor(id: String) : this(CredentialDataModel(id, "FACE"))

    /** The face capture in the credential's first face mode (liveness when the settings name none). */
    internal fun initScanPart(controller: Controller, scanPartInterface: IxrerexScanPartInterface): IxrerexScanPart {
        val mode = (data as? FaceCredentialDataModel)?.faceParts?.firstOrNull()?.let { ScanMode.valueOf(it) } ?: ScanMode.IXREREX_LIVENESS
        val model = FaceScanPartModel(mode).also { data.partModels[it.credentialPart] = it }
        return IxrerexScanPart(FaceScanPart(controller, this, model, scanPartInterface))
    }
}
