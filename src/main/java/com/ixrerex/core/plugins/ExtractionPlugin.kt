package com.ixrerex.core.plugins

import com.ixrerex.core.Controller
import com.ixrerex.core.MobileContext
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.overlay.Overlay

/** A module that extracts data from camera frames. */
interface ExtractionPlugin {
    val version: String
    fun getExtractionClient(controller: Controller): ExtractionClient
    fun getOverlay(mobileContext: MobileContext): Overlay
    fun isUsable(controller: Controller): Boolean = true
    fun isPreloaded(controller: Controller): Boolean = true
    fun preload(controller: Controller) {}
    fun unload() {}
    fun isApplicableFor(controller: Controller, model: ScanPartModel): Boolean = true
}
