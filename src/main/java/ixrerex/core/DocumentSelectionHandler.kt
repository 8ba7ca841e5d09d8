/*
 * Applies a country and document choice to the country selection and the shared
 * IdCredentialDataModel. It also builds the scan model for one physical document side from
 * settings, registered plugins, supplemental-image configs and camera-challenge configs.
 */
package ixrerex.core

import com.ixrerex.core.Controller
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.document.DocumentPart
import com.ixrerex.core.models.CameraChallengeModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.models.PhysicalSelectionModel
import com.ixrerex.core.models.SettingsModel
import com.ixrerex.core.models.SupplementalImageModel
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDocument
import com.ixrerex.sdk.document.IxrerexPhysicalDocument

internal class DocumentSelectionHandler(
    internal val controller: Controller,
    internal val countrySelection: CountrySelection,
    internal val data: IdCredentialDataModel
) : SelectionListener {
    override fun selectDocument(
        country: String, document: IxrerexDocument, force: Boolean, resetLock: Boolean
    ) {
        // The cast throws unless countrySelection is a CountrySelectionHandler. force overrides a
        // refused canSelect; without it, a refusal returns before anything, including data,
        // changes.
        if (!(countrySelection as CountrySelectionHandler).canSelect(
                country,
                document,
                resetLock
            ) && !force
        ) return

        if (document is IxrerexPhysicalDocument) {
            (countrySelection as CountrySelectionHandler).selectPhysical(
                country, document, force, resetLock
            )
        } else if (document is IxrerexDigitalDocument) {
            (countrySelection as CountrySelectionHandler).selectDigital(country, document)
        }

        // Runs for any document type, even one that is neither physical nor digital; documentName
        // receives the country string.
        data.documentName = country
        data.document = document
    }

    fun createPhysicalIdScanPart(
            part: DocumentPart,
            parentModel: PhysicalSelectionModel
    ): PhysicalIdScanPartModel {

        // Drops PDF417 only when all three hold: automatic barcode extraction is on, the part
        // lists DOCFINDER, and the DOCFINDER plugin is registered. barcodeSkipMap below is
        // non-empty under exactly the same conditions. Example: [DOCFINDER, PDF417] with all three
        // true gives modes [DOCFINDER] and map {DOCFINDER: PDF417}.
        val defaultExtractionMode = part.extraction
            .takeIf { !controller.dataManager.get(SettingsModel::class.java).automaticBarcodeExtraction
                    || !part.extraction.contains(ScanMode.DOCFINDER)
                    || !controller.pluginRegistry.hasPlugin(PluginModule.DOCFINDER)
            }
            ?.let { part.extraction }
            ?: part.extraction.filter { it != ScanMode.PDF417 }

        val barcodeSkipMap = controller.dataManager.get(SettingsModel::class.java)
            .automaticBarcodeExtraction
            .takeIf { it && part.extraction.contains(ScanMode.DOCFINDER) && controller.pluginRegistry.hasPlugin(PluginModule.DOCFINDER)}
            ?.let {
                mapOf(ScanMode.DOCFINDER to ScanMode.PDF417)
            }
            ?: emptyMap()

        val supplementalImageConfigs = controller.dataManager.get(SupplementalImageModel::class.java)
            .imageConfigs
            .filter {
                // Matches the config's side string to the part side's enum name, ignoring case.
                it.side.lowercase() == part.side.name.lowercase()
            }

        // Only the first config for this side is used; with none, a default CameraChallengeData is
        // used.
        val captureChallengeConfiguration = controller.dataManager.get(CameraChallengeModel::class.java).configs
            .firstOrNull { it.part == part.side }
            ?.let { CaptureChallengeFactory.createChallenge(it, data.id) } ?: CameraChallengeData()

        // The first remaining mode becomes the starting mode, so the part must keep at least one
        // extraction mode or indexing throws.
        return PhysicalIdScanPartModel(part.side,
            defaultExtractionMode[0],
            parentModel,
            defaultExtractionMode,
            barcodeSkipMap,
            supplementalImageConfigs,
            captureChallengeConfiguration
        )
    }
}
