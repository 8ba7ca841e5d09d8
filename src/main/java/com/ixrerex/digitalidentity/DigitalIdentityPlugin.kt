/*
 * Builds the scan part for a digital-identity step. It checks that the credential is an ID
 * credential and the model is a digital-ID model, then picks a scan-part class from the document's
 * idType. Each mismatch throws IllegalArgumentException. getVersion returns a fixed string.
 */
package com.ixrerex.digitalidentity

import androidx.annotation.Keep

import com.ixrerex.core.Controller
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.plugins.ScanPartPlugin
import com.ixrerex.core.scanpart.ScanPart
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface

import ixrerex.digitalidentity.DigitalIdentityBrowserScanPart
import ixrerex.digitalidentity.DigitalIdentityScanPart
import ixrerex.digitalidentity.DigitalIdentityWebScanPart

@Keep
internal class DigitalIdentityPlugin : ScanPartPlugin {
    private val version: String = "4.18.0 (1)"

    @Suppress("UNCHECKED_CAST")
    override fun <T : ScanPartModel> getScanPart(
        controller: Controller,
        credential: IxrerexCredential,
        scanPartModel: T,
        scanPartInterface: IxrerexScanPartInterface
    ): ScanPart<*> {
        // The credential is checked before the model, so a wrong credential is reported even when
        // the model is also wrong.
        if (credential !is IxrerexIDCredential) {
            throw IllegalArgumentException("Wrong credential! Found: $credential, expected: IxrerexIDCredential")
        }
        if (scanPartModel is DigitalIdScanPartModel) {
            // EIDAS maps to the browser scan part and TRUST_CHECK to DigitalIdentityScanPart. Any
            // other idType falls through to the web scan part.
            return when (scanPartModel.documentType.idType) {
                IxrerexDigitalDocumentType.EIDAS -> DigitalIdentityBrowserScanPart(
                    controller,
                    credential,
                    scanPartModel,
                    scanPartInterface
                )
                IxrerexDigitalDocumentType.TRUST_CHECK -> DigitalIdentityScanPart(
                    controller,
                    credential,
                    scanPartModel,
                    scanPartInterface
                )
                else -> DigitalIdentityWebScanPart(
                    controller, credential, scanPartModel, scanPartInterface
                )
            }
        } else {
            throw IllegalArgumentException("Wrong scan-part model! Found: $scanPartModel, expected: DigitalIdScanPartModel")
        }
    }

    override fun getVersion(): String {
        return version
    }
}
