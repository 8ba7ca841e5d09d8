/*
 * Collects the barcodes found during a scan and adds them to upload requests. fillRequest first
 * lets the base model write its fields, then appends a barcodes array built from each barcode's
 * toJson.
 */
package com.ixrerex.core.extraction.barcode.model

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.models.DocumentDataModel
import com.ixrerex.core.models.ScanPartModel
import org.json.JSONArray
import org.json.JSONObject

@PersistWith("BarcodeDataModel")
class BarcodeDataModel : DocumentDataModel(), com.ixrerex.core.model.StaticModel {
    var barcodes = mutableListOf<Barcode>()

    override fun fillRequest(request: JSONObject, scanPart: ScanPartModel) {
        super.fillRequest(request, scanPart)
        // With no barcodes, the request gets no barcodes key at all.
        if (barcodes.isEmpty()) return
        appendValue(request, "barcodes", JSONArray(barcodes.map { it.toJson() }))
    }
}
