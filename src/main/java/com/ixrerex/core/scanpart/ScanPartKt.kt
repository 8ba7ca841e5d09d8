/*
 * Resolves which plugin module handles a scan part, going by the part's scan mode except for
 * FILE-mode digital identity parts; the mode mapping is an exhaustive when, so every ScanMode
 * value needs a branch there.
 */
package com.ixrerex.core.scanpart

import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.ScanPartModel

import ixrerex.core.PluginModule

// File-mode digital identity parts are handled by the digital identity module
internal val ScanPartModel.pluginModule: PluginModule
    get() = if (mode == ScanMode.FILE && this is DigitalIdScanPartModel) {
        PluginModule.DIGITAL_IDENTITY
    } else {
        mode.pluginModule
    }

val ScanMode.pluginModule: PluginModule
    get() = when (this) {
        ScanMode.DOCFINDER -> PluginModule.DOCFINDER
        ScanMode.PDF417 -> PluginModule.BARCODE_NATIVE
        ScanMode.FACE_MANUAL -> PluginModule.FACE_MANUAL
        ScanMode.MANUAL -> PluginModule.MANUAL
        ScanMode.NFC -> PluginModule.NFC
        ScanMode.IXREREX_LIVENESS, ScanMode.IXREREX_PREMIUM -> PluginModule.IXREREX_LIVENESS
        // FILE parts that are not DigitalIdScanPartModel end up here, so for example a plain FILE
        // part resolves to MANUAL.
        ScanMode.FILE -> PluginModule.MANUAL
        ScanMode.WEB -> PluginModule.DIGITAL_IDENTITY
    }
