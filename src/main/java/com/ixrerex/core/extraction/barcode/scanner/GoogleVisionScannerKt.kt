/*
 * Maps the module's BarcodeFormat values to the integer format codes the vision scanner uses, and
 * back again; any code other than 256 or 2048 reads back as UNKNOWN.
 */
@file:JvmName("GoogleVisionScannerKt")

package com.ixrerex.core.extraction.barcode.scanner

import com.ixrerex.core.extraction.barcode.model.BarcodeFormat

internal fun BarcodeFormat.asVisionFormat(): Int {
    return when (this) {
        BarcodeFormat.QR_CODE -> 256
        BarcodeFormat.PDF_417 -> 2048
    }
}

internal fun Int.asString(): String {
    return when (this) {
        256 -> "QR"
        2048 -> "PDF417"
        else -> "UNKNOWN"
    }
}
