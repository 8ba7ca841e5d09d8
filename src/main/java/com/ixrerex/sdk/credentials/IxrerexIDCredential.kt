package com.ixrerex.sdk.credentials

import com.ixrerex.core.models.CredentialDataModel
import com.ixrerex.core.models.LegalStatementModel
import com.ixrerex.sdk.document.IxrerexLookupResult
import ixrerex.core.IdCredentialDataModel
import com.ixrerex.core.Controller
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.DigitalSelectionModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.models.PhysicalSelectionModel
import com.ixrerex.core.plugins.ScanPartPlugin
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import ixrerex.core.CountrySelectionHandler
import ixrerex.core.DocumentSelectionHandler
import ixrerex.core.FileUploadScanPart
import ixrerex.core.PhysicalIdScanPart
import ixrerex.core.PluginModule

/** A credential of the ID category (physical or digital identity document). */
open class IxrerexIDCredential(data: CredentialDataModel) : IxrerexCredential(data) {
    constructor(id: String) : this(CredentialDataModel(id, "ID"))

    /** What the reusable-ID lookup found for this credential (null without a lookup). */
    val lookupResult: IxrerexLookupResult? get() = (data as? IdCredentialDataModel)?.lookupState?.lookupResult

    /** Whether the screens show the ID's branding (document icon and name). */
    var brandingEnabled: Boolean = true

    /** Records the user's decision on the legal statement of the looked-up ID. */
    fun userConsented(legalStatement: LegalStatementModel, consent: Boolean) {
        (data as? IdCredentialDataModel)?.lookupState?.legalStatementAccepted = consent
    }

    /** The country/document selection of the credential and the handler that applies a document selection to it (not kept with a persisted session). */
    @Transient internal var countrySelection: ixrerex.core.CountrySelection? = null
    @Transient internal var scanPartConfigurator: ixrerex.core.SelectionListener? = null

    /**
     * The scan part of the selected document: the camera scan of its physical parts, or the digital identity module's
     * part (through the plugin registry); null without a selection or module.
     */
    internal fun initScanPart(controller: Controller, scanPartInterface: IxrerexScanPartInterface): IxrerexScanPart? {
        val handler = scanPartConfigurator as? DocumentSelectionHandler ?: return null
        val scanPart = when (val selection = (handler.countrySelection as CountrySelectionHandler).currentSelectionModel()) {
            is PhysicalSelectionModel -> {
                selection.variant.parts.forEach { data.partModels[it.side] = handler.createPhysicalIdScanPart(it, selection) }
                PhysicalIdScanPart(controller, this, data.partModels.values.mapNotNullTo(ArrayList()) { it as? PhysicalIdScanPartModel }, scanPartInterface)
            }
            // A digital document read from a file (PDF) is uploaded; the others go through the digital identity module.
            is DigitalSelectionModel -> if (selection.digitalDocumentType.parts.firstOrNull()?.extraction == ScanMode.FILE)
                FileUploadScanPart(controller, this, DigitalIdScanPartModel(ScanMode.FILE, selection).also { data.partModels[IxrerexCredentialPart.DIGITAL] = it }, scanPartInterface)
            else {
                val model = DigitalIdScanPartModel(selection).also { data.partModels[IxrerexCredentialPart.DIGITAL] = it }
                (controller.pluginRegistry.getPlugin(PluginModule.DIGITAL_IDENTITY) as ScanPartPlugin? ?: return null)
                    .getScanPart(controller, this, model, scanPartInterface)
            }
            else -> return null
        }
        return IxrerexScanPart(scanPart)
    }
}
