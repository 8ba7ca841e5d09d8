package com.ixrerex.core.models

import com.ixrerex.core.data.ScanMode
import com.ixrerex.sdk.enums.IxrerexCredentialPart

/** The digital part of an ID credential: the selected digital document and the verification result. */
class DigitalIdScanPartModel(mode: ScanMode, val selectionModel: DigitalSelectionModel) :
    ScanPartModel(IxrerexCredentialPart.DIGITAL, mode) {
    constructor(selectionModel: DigitalSelectionModel) : this(ScanMode.WEB, selectionModel)
    internal val documentType get() = selectionModel.digitalDocumentType
    val country get() = selectionModel.country
    var result: String? = null
    val parts get() = documentType.parts
}
