/*
 * Lists the barcode types that BarcodeClient asks the scanner to detect.
 */
package com.ixrerex.core.extraction.barcode.model

enum class BarcodeFormat {
    PDF_417,
    QR_CODE
}
