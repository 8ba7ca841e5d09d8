package com.ixrerex.core.extraction.docfinder

import com.ixrerex.backend.CdnServer
import com.ixrerex.core.Controller
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient
import com.ixrerex.core.extraction.docfinder.models.ResolvedThresholds
import com.ixrerex.core.extraction.docfinder.models.ThresholdModel
import com.ixrerex.core.network.TrustManagerInterface
import com.ixrerex.core.plugins.ExtractionPlugin
import com.ixrerex.sdk.preload.IxrerexPreloaderTest
import ixrerex.core.Constant
import ixrerex.core.PluginModule
import java.io.File
import java.nio.file.Files
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DocFinderPluginTest {
    @Test
    fun preloadFetchesBothModelsAndTheClassifierThresholds() {
        val key = ByteArray(16) { (it * 3).toByte() }
        val iv = ByteArray(16) { (it + 7).toByte() }
        fun encrypt(bytes: ByteArray) = Cipher.getInstance("AES/CBC/PKCS5Padding")
            .apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv)) }.doFinal(bytes)
        val root = Files.createTempDirectory("cdn").toFile()
        File(root, "df.tflite").writeBytes(encrypt("corners".toByteArray()))
        File(root, "cls.tflite").writeBytes(encrypt("classes".toByteArray()))
        File(root, "thresholds.json").writeBytes(encrypt("""{"defaults":{"country":{"global":0.5,"aut":0.6},"idtype":{"global":0.4},
            "classifier":{"global":0.3}},"overrides":[{"filter":"AUT;ID;*","idtype":0.8}]}""".toByteArray()))
        CdnServer(root).use { server ->
            Constant.CDN_DEFAULT_URL = server.baseUrl()
            ServiceLocator.setServiceImplementation(TrustManagerInterface::class.java, IxrerexPreloaderTest.PinnedTrust(server.certificate()))
            val controller = Controller(RuntimeEnvironment.getApplication(), "token")
            val cdn = controller.dataManager[CDNFeatureModel::class.java]
            cdn.setDirectory(File(controller.context.filesDir, "cdn"))
            val enc = Base64.getEncoder()
            cdn.setup(JSONArray(listOf("docfinderModel" to "df.tflite", "classifierOnDeviceV2" to "cls.tflite", "classifierOnDeviceThresholds" to "thresholds.json")
                .map { (name, file) -> JSONObject().put("name", name).put("file", file).put("key", enc.encodeToString(key)).put("iv", enc.encodeToString(iv)) }))
            val plugin = controller.pluginRegistry.getPlugin(PluginModule.DOCFINDER) as ExtractionPlugin
            assertFalse(plugin.isPreloaded(controller))
            assertFalse(plugin.isUsable(controller))

            plugin.preload(controller)
            val thresholds = controller.dataManager[ThresholdModel::class.java]
            val end = System.currentTimeMillis() + 10_000
            while ((thresholds.isEmpty() || !plugin.isPreloaded(controller)) && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
            assertTrue(plugin.isPreloaded(controller))
            assertTrue(plugin.isUsable(controller))
            // per-country default, then the first matching override
            assertEquals(ResolvedThresholds(0.6f, 0.8f, 0.3f), thresholds.resolve("aut", "ID", "FRONT"))
            assertEquals(ResolvedThresholds(0.5f, 0.4f, 0.3f), thresholds.resolve("DEU", "ID", "FRONT"))
            assertTrue(plugin.getExtractionClient(controller) is DocFinderClient)
        }
    }
}
