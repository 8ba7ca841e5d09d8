/*
 * Connects barcode extraction to the core. Each call to getExtractionClient builds a new
 * BarcodeClient with its own GoogleVisionScanner and BarcodeDataModel. getOverlay returns a
 * JVisionOverlay with center crop turned on, which matches the centerCropExtractionArea flag that
 * the client sets in its init block.
 */
package com.ixrerex.core.extraction.barcode

import androidx.annotation.Keep
import com.ixrerex.core.Controller
import com.ixrerex.core.MobileContext
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.barcode.extraction.BarcodeClient
import com.ixrerex.core.extraction.barcode.model.BarcodeDataModel
import com.ixrerex.core.extraction.barcode.scanner.GoogleVisionScanner
import com.ixrerex.core.overlay.JVisionOverlay
import com.ixrerex.core.overlay.Overlay
import com.ixrerex.core.plugins.ExtractionPlugin

@Keep
class BarcodePlugin : ExtractionPlugin {
    override val version = "4.18.0 (1)"

    override fun getExtractionClient(controller: Controller): ExtractionClient =
            BarcodeClient(controller.context, controller.scopeProvider, GoogleVisionScanner(), BarcodeDataModel())

    override fun getOverlay(mobileContext: MobileContext): Overlay = JVisionOverlay(mobileContext).apply { useCenterCrop = true }
}
