/*
 * Defines what a barcode scanner must offer: setup with the wanted formats, register the
 * callbacks, then pass in timestamped bitmaps. Each callback gets the timestamp of the frame it
 * belongs to.
 */
package com.ixrerex.core.extraction.barcode.scanner

import android.graphics.Bitmap

import com.ixrerex.core.extraction.barcode.model.Barcode
import com.ixrerex.core.extraction.barcode.model.BarcodeFormat

internal interface BarcodeScannerInterface {

    fun isInitialized(): Boolean

    fun setup(formats: List<BarcodeFormat>): Boolean

    fun setOnCompletionListener(onCompletion: (Long) -> Unit)

    fun setOnSuccessListener(onSuccess: (Long, List<Barcode>) -> Unit)

    fun setOnErrorListener(onError: (Long, Exception) -> Unit)

    fun process(timestamp: Long, bitmap: Bitmap)

    fun destroy()
}
