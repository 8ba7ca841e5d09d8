/*
 * Scan part for a document credential that carries the chosen country and document type on top of
 * the scan-part state passed to ScanPartModel.
 */
package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.document.Document
import com.ixrerex.core.data.scan.FileData
import com.ixrerex.core.data.scan.FileDataInterface
import com.ixrerex.sdk.enums.IxrerexCredentialPart

@PersistWith("DocumentScanPartModel")
class DocumentScanPartModel(
    credentialPart: IxrerexCredentialPart,
    mode: ScanMode,
    val country: String,
    type: Document,
    fileData: FileDataInterface = FileData()
) : ScanPartModel(credentialPart, mode, fileData) {
    /**
     * Exposes the constructor's type argument under this name. When fileData is omitted, a new
     * FileData is used.
     */
    val document: Document = type
}
