package com.ixrerex.core.plugins

import com.ixrerex.core.Controller
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.data.country.Country
import com.ixrerex.core.data.digitaldocument.DigitalDocumentType
import com.ixrerex.core.extraction.nfc.core.NfcControllerInterface
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.DigitalSelectionModel
import com.ixrerex.core.scanpart.pluginModule
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import ixrerex.core.PluginModule
import ixrerex.digitalidentity.DigitalIdentityScanPart
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PluginRegistryTest {
    @Test
    fun controllerFindsDigitalIdentityPluginForTheModelsModule() {
        val controller = Controller(RuntimeEnvironment.getApplication(), "token")
        val type = DigitalDocumentType.create(JSONObject(
            "{\"type\":\"TRUST_CHECK\",\"parts\":[{\"part\":\"DIGITAL\",\"extraction\":\"WEB\",\"options\":{\"provider\":\"bank-a\"}}]}"))!!
        val model = DigitalIdScanPartModel(DigitalSelectionModel(Country("DEU"), type))
        assertEquals(PluginModule.DIGITAL_IDENTITY, model.pluginModule)

        val plugin = controller.pluginRegistry.getPlugin(model.pluginModule) as ScanPartPlugin
        assertSame(plugin, controller.pluginRegistry.getPlugin(PluginModule.DIGITAL_IDENTITY))
        assertEquals("4.18.0 (1)", plugin.getVersion())
        val part = plugin.getScanPart(controller, IxrerexIDCredential("c1"), model, object : IxrerexScanPartInterface {
            override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) {}
        })
        assertTrue(part is DigitalIdentityScanPart)

        // The NFC plugin's controller comes from the service locator's default.
        assertEquals("DefaultNfcController",
            ServiceLocator.getServiceImplementation(NfcControllerInterface::class.java)::class.simpleName)
    }
}
