package com.ixrerex.core.handler

import android.graphics.Bitmap
import com.ixrerex.core.views.CheckView
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import ixrerex.core.ProcessorBase

/**
 * Holds the images of a scan part for a check screen (confirmation or reject) and passes the
 * user's decision to the scan part through [checkInterface].
 */
abstract class CheckHandler<T> {

    private val bitmaps = LinkedHashMap<IxrerexCredentialPart, Bitmap>()

    var checkInterface: T? = null
        private set

    /** The parts with an image, in the order the scan part gave them. */
    val parts: Set<IxrerexCredentialPart>
        get() = bitmaps.keys

    abstract fun isValidForScanStep(scanStep: IxrerexScanStep?): Boolean

    /** Hands this handler to the scan part, which adds its images when the step fits. */
    @Suppress("UNCHECKED_CAST")
    fun attach(scanPart: IxrerexScanPart) {
        val part = scanPart.scanPart
        if (part is ProcessorBase) {
            checkInterface = part as T
            part.setCheckHandler(this)
        }
    }

    fun detach() {
        checkInterface = null
        bitmaps.clear()
    }

    fun addBitmap(credentialPart: IxrerexCredentialPart, bitmap: Bitmap) {
        bitmaps[credentialPart] = bitmap
    }

    open fun renderPart(credentialPart: IxrerexCredentialPart, view: CheckView<T>) {
        view.setImageBitmap(bitmaps[credentialPart])
    }
}
