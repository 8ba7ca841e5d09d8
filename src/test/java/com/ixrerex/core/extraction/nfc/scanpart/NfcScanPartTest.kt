package com.ixrerex.core.extraction.nfc.scanpart

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import com.ixrerex.backend.BackendServer
import com.ixrerex.core.Controller
import com.ixrerex.core.extraction.nfc.core.data.ReadResult
import com.ixrerex.core.extraction.nfc.core.data.ReadState
import com.ixrerex.core.extraction.nfc.core.data.Verdict
import com.ixrerex.core.scope.DefaultScopeProvider
import ixrerex.core.ApiEndpoints
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.country.Country
import com.ixrerex.core.data.document.DocumentFormat
import com.ixrerex.core.data.document.DocumentPart
import com.ixrerex.core.data.document.DocumentVariant
import com.ixrerex.core.data.document.PhysicalDocumentType
import com.ixrerex.core.enums.EMRTDStatus
import com.ixrerex.core.extraction.nfc.core.NfcControllerInterface
import com.ixrerex.core.interfaces.VibratorInterface
import com.ixrerex.core.models.MrzDataModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.models.PhysicalSelectionModel
import com.ixrerex.core.plugins.ScanPartPlugin
import com.ixrerex.core.util.Vibrator
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.document.IxrerexDocumentVariant
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.views.IxrerexActivityAttacher
import ixrerex.core.PluginModule
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNfcAdapter

@RunWith(RobolectricTestRunner::class)
class NfcScanPartTest {
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertTrue(check())
    }

    @Test
    fun scanPartAsksForActivityAndNfcThenRunsAndStopsTheReader() {
        ShadowNfcAdapter.setNfcHardwareExists(true)
        ServiceLocator.setServiceImplementation(VibratorInterface::class.java, Vibrator())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val adapter = shadowOf(NfcAdapter.getDefaultAdapter(activity))
        adapter.setEnabled(false)

        val controller = Controller(activity.application, "token")
        val variant = DocumentVariant(IxrerexDocumentVariant.PAPER, listOf(DocumentPart(IxrerexCredentialPart.NFC, listOf(ScanMode.NFC))), DocumentFormat.NONE)
        val model = PhysicalIdScanPartModel(IxrerexCredentialPart.NFC, ScanMode.NFC,
            PhysicalSelectionModel(Country("DEU"), PhysicalDocumentType(IxrerexDocumentType.PASSPORT, listOf(variant)), variant))
        val mrz = MrzDataModel().apply {
            idNumber = "C01X00T47"; dob = Date(0); expiryDate = Date(); issuingCountry = "DEU"; selectedDocumentType = IxrerexDocumentType.PASSPORT
        }
        model.documentData = mrz
        val steps = mutableListOf<Pair<IxrerexScanStep, Any?>>()
        val plugin = controller.pluginRegistry.getPlugin(PluginModule.NFC) as ScanPartPlugin
        val part = plugin.getScanPart(controller, IxrerexIDCredential("c1"), model, object : IxrerexScanPartInterface {
            override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) { steps += scanStep to data }
        }) as NfcScanPart

        // no activity yet: the host is asked for one
        part.start()
        assertEquals(IxrerexScanStep.ATTACH_ACTIVITY, steps.last().first)
        // NFC switched off: a retry asking to switch it on
        part.setActivityAttacher(IxrerexActivityAttacher(activity))
        assertEquals(IxrerexScanStep.RETRY, steps.last().first)
        val reason = steps.last().second as IxrerexRetryReason
        assertEquals(301, reason.code)
        assertEquals(activity.getString(com.ixrerex.core.extraction.nfc.R.string.ixrerex_nfc_retry_enable_capability), reason.message)

        // switched on: the reader runs
        adapter.setEnabled(true)
        part.retry(reason)
        assertEquals(IxrerexScanStep.STARTED, steps.last().first)
        waitFor { adapter.isInReaderMode }
        val nfc = ServiceLocator.getServiceImplementation(NfcControllerInterface::class.java)
        assertTrue(nfc.isEnabled)

        // a tag that is no passport chip: the reader stops and the user is asked to retry
        adapter.dispatchTagDiscovered(Tag.createMockTag(byteArrayOf(1), intArrayOf(3), arrayOf(Bundle()), 0L))
        waitFor { steps.count { it.first == IxrerexScanStep.RETRY } == 2 }
        assertEquals(303, (steps.last().second as IxrerexRetryReason).code)
        waitFor { !adapter.isInReaderMode }
        assertEquals(EMRTDStatus.FAILED, mrz.emrtdStatus)

        // cancelling skips the chip read and leaves the reader off
        part.cancel()
        assertFalse(nfc.isEnabled)
        assertEquals(EMRTDStatus.SKIPPED, mrz.emrtdStatus)
    }

    @Test
    fun chipReadIsStoredOnTheDocumentAndUploadedThenThePartCanFinish() {
        BackendServer().use { server ->
            ApiEndpoints.baseUrl = server.baseUrl()
            val token = server.openSession()
            val controller = Controller(RuntimeEnvironment.getApplication(), token, null, DefaultScopeProvider())
            val variant = DocumentVariant(IxrerexDocumentVariant.PAPER, listOf(DocumentPart(IxrerexCredentialPart.NFC, listOf(ScanMode.NFC))), DocumentFormat.NONE)
            val model = PhysicalIdScanPartModel(IxrerexCredentialPart.NFC, ScanMode.NFC,
                PhysicalSelectionModel(Country("DEU"), PhysicalDocumentType(IxrerexDocumentType.PASSPORT, listOf(variant)), variant))
            val mrz = MrzDataModel().apply { idNumber = "C01X00T47"; issuingCountry = "DEU"; selectedDocumentType = IxrerexDocumentType.PASSPORT }
            model.documentData = mrz
            val steps = mutableListOf<IxrerexScanStep>()
            val part = NfcScanPart(controller, IxrerexIDCredential("c1"), model, object : IxrerexScanPartInterface {
                override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) { steps += scanStep }
            }, ServiceLocator.getServiceImplementation(NfcControllerInterface::class.java))
            part.start()
            // what the reader hands the part for a chip read without a face image
            part.onUpdate(ReadResult(ReadState.INIT, Verdict.SUCCESSFUL))
            part.onUpdate(ReadResult(ReadState.BAC_CHECK, Verdict.SUCCESSFUL))
            part.onUpdate(ReadResult(ReadState.READ_LDS, Verdict.SUCCESSFUL, data = "P<DEUMUSTERMANN<<ERIKA<<<<<<<<<<<<<<<<<<<<<<C01X00T478D<<6408125F2702283<<<<<<<<<<<<<<<4"))
            part.onResult(ReadResult(ReadState.READ_LDS, Verdict.SUCCESSFUL))
            assertTrue(part.complete)
            waitFor { IxrerexScanStep.CAN_FINISH in steps }
            val descriptor = JSONObject(String(server.uploadsOf(token).single { it.contentType == "application/json" }.body))
            assertEquals("c1", descriptor.getString("credentialId"))
            assertEquals("NFC", descriptor.getString("uploadType"))
            assertEquals("C01X00T47", descriptor.getString("idNumber"))
            part.finish()
        }
    }
}
