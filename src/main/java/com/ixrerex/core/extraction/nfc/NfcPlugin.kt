/*
 * Decides whether an NFC chip read of an identity document can run, and builds the scan part that
 * performs it. Both isApplicableFor and isUsable call preload first. preload requests the
 * "nfcCerts" CDN bundle into the shared CertificateModel when the device has NFC and the model is
 * empty. getStatus then turns the NFC hardware, the read-only setting and the loaded certificates
 * into an EMRTDStatus, and only NOT_PERFORMED lets the read go ahead. getScanPart checks the
 * credential and model types and hands the service-located controller to NfcScanPart.
 */
package com.ixrerex.core.extraction.nfc

import androidx.annotation.Keep
import com.ixrerex.core.Controller
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.cdn.CDNDownloadListener
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.enums.EMRTDStatus
import com.ixrerex.core.enums.NfcStandard
import com.ixrerex.core.extraction.nfc.core.NfcControllerInterface
import com.ixrerex.core.extraction.nfc.core.models.CertificateModel
import com.ixrerex.core.extraction.nfc.scanpart.NfcScanPart
import com.ixrerex.core.models.MrzDataModel
import com.ixrerex.core.models.NfcSettingsModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.models.TimeoutModel
import com.ixrerex.core.plugins.ScanPartPlugin
import com.ixrerex.core.scanpart.ScanPart
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import java.io.BufferedInputStream

@Keep
class NfcPlugin : ScanPartPlugin {

    /**
     * Resolved once per plugin instance; every scan part gets this same controller, and unload
     * stops it.
     */
    private val nfcController = ServiceLocator.getServiceImplementation(NfcControllerInterface::class.java)

    override fun getVersion(): String = "4.18.0 (1)"

    /**
     * Throws IllegalArgumentException unless the credential is an IxrerexIDCredential, the model
     * is a PhysicalIdScanPartModel and its documentData is an MrzDataModel.
     */
    override fun <T : ScanPartModel> getScanPart(controller: Controller, credential: IxrerexCredential, scanPartModel: T, scanPartInterface: IxrerexScanPartInterface): ScanPart<*> {
        require(credential is IxrerexIDCredential) { "credential needs to be instance of IxrerexIDCredential" }
        return if (scanPartModel is PhysicalIdScanPartModel) {
            require(scanPartModel.documentData is MrzDataModel) { "documentData needs to be instance of MrzDataModel" }
            NfcScanPart(controller, credential, scanPartModel, scanPartInterface, nfcController)
        } else {
            throw IllegalArgumentException("scanPart needs to be instance of PhysicalIdScanPartModel")
        }
    }

    override fun isApplicableFor(controller: Controller, scanPartModel: ScanPartModel): Boolean {
        // The certificates arrive through a listener callback, so they may not be in the model yet
        // when getStatus checks it below.
        preload(controller)

        if (scanPartModel is PhysicalIdScanPartModel && scanPartModel.documentData is MrzDataModel) {
            if (scanPartModel.automationModel?.nfcProperties?.available() == true) {
                if (scanPartModel.automationModel?.nfcProperties?.nfcStandard == NfcStandard.ICAO9303) {
                    // A missing issuing country falls back to the country picked in selection, so
                    // the certificate lookup has a key.
                    if (scanPartModel.documentData?.issuingCountry == null) {
                        scanPartModel.documentData?.issuingCountry = scanPartModel.selectionModel.country.isoCode
                    }
                    // The status is written into the document data even when this method returns
                    // false, so the reason NFC was skipped stays on the model.
                    val status = getStatus(controller, scanPartModel.documentData?.issuingCountry)
                    (scanPartModel.documentData as MrzDataModel).emrtdStatus = status

                    if (status == EMRTDStatus.NOT_PERFORMED) return true
                }
            }
        }
        return false
    }

    override fun isUsable(controller: Controller): Boolean {
        preload(controller)
        // No country is passed, so the last two branches of getStatus always give
        // COUNTRY_UNAVAILABLE; this is true only with an NFC reader and readOnlyAllowed set.
        return getStatus(controller) == EMRTDStatus.NOT_PERFORMED
    }

    /**
     * Order matters: missing hardware wins over everything, and readOnlyAllowed allows a read even
     * without certificates. Otherwise, for country "NLD", a non-empty model containing "NLD" gives
     * NOT_PERFORMED, while an empty model, a null country or an unlisted one gives
     * COUNTRY_UNAVAILABLE.
     */
    private fun getStatus(controller: Controller, country: String? = null): EMRTDStatus {
        return when {
            !nfcController.hasNfcFeature(controller.context) -> EMRTDStatus.READER_UNAVAILABLE
            controller.dataManager.get(NfcSettingsModel::class.java).readOnlyAllowed -> EMRTDStatus.NOT_PERFORMED
            controller.dataManager.get(CertificateModel::class.java).isEmpty() -> EMRTDStatus.COUNTRY_UNAVAILABLE
            country != null && controller.dataManager.get(CertificateModel::class.java).contains(country) -> EMRTDStatus.NOT_PERFORMED
            else -> EMRTDStatus.COUNTRY_UNAVAILABLE
        }
    }

    override fun preload(controller: Controller) {
        val certificateModel: CertificateModel = controller.dataManager.get(CertificateModel::class.java)
        // Downloads only while the model is empty, so repeated calls do not fetch again once
        // certificates are loaded.
        if (nfcController.hasNfcFeature(controller.context) && certificateModel.isEmpty()) {
            val timeoutModel: TimeoutModel = controller.dataManager.get(TimeoutModel::class.java)
            val cdnFeatureModel: CDNFeatureModel = controller.dataManager.get(CDNFeatureModel::class.java)
            cdnFeatureModel.load("nfcCerts", timeoutModel.cdn, object : CDNDownloadListener() {
                override suspend fun onProgressDone(data: Boolean?) {
                    super.onProgressDone(data)
                    // Cleared first so the model holds only the contents of this download.
                    certificateModel.clear()
                    cdnFeatureModel.get("nfcCerts")?.getStream(controller.context)?.let {
                        certificateModel.addFromZip(BufferedInputStream(it, 8192))
                    }
                }
            })
        }
    }

    override fun unload() {
        nfcController.stop()
    }

}
