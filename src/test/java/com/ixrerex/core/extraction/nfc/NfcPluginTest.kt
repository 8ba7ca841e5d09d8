package com.ixrerex.core.extraction.nfc

import android.content.pm.PackageManager
import com.ixrerex.core.Controller
import com.ixrerex.core.extraction.nfc.core.models.CertificateModel
import com.ixrerex.core.models.NfcSettingsModel
import com.ixrerex.core.plugins.ScanPartPlugin
import ixrerex.core.PluginModule
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NfcPluginTest {
    @Test
    fun usableOnlyWithAReaderAndCertificatesOrReadOnlyAllowed() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Controller(app, "token")
        val plugin = controller.pluginRegistry.getPlugin(PluginModule.NFC) as ScanPartPlugin
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, false)
        controller.dataManager.put(NfcSettingsModel::class.java, NfcSettingsModel.fromJson(JSONObject("{\"readOnlyAllowed\":true}")))
        // no reader wins over everything
        assertFalse(plugin.isUsable(controller))
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        assertTrue(plugin.isUsable(controller))
        // without read-only reading, the chip can only be checked with the countries' certificates
        controller.dataManager.put(NfcSettingsModel::class.java, NfcSettingsModel())
        assertTrue(controller.dataManager[CertificateModel::class.java].isEmpty())
        assertFalse(plugin.isUsable(controller))
    }
}
