package com.ixrerex.sdk.preload

import android.os.Looper
import com.ixrerex.backend.BackendServer
import com.ixrerex.backend.CdnServer
import com.ixrerex.core.Controller
import com.ixrerex.jumiomobilesdk.IxrerexModuleTest.DartStart
import io.flutter.plugins.PluginHost
import org.json.JSONObject
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.environment.Environment
import com.ixrerex.core.network.DownloadException
import com.ixrerex.core.network.TrustManagerInterface
import com.ixrerex.core.plugins.PluginRegistryInterface
import ixrerex.core.Constant
import ixrerex.core.FileDownloadTask
import java.io.File
import java.nio.file.Files
import java.security.MessageDigest
import java.security.cert.X509Certificate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IxrerexPreloaderTest {
    /** Trusts exactly the CDN's certificate for the host it was made for. */
    class PinnedTrust(private val pinned: X509Certificate) : TrustManagerInterface {
        private var host = ""
        override fun setHostname(hostname: String) { host = hostname }
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) = throw java.security.cert.CertificateException()
        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            if (host != "127.0.0.1" || chain?.firstOrNull() != pinned) throw java.security.cert.CertificateException("not pinned")
        }
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf(pinned)
    }

    private fun sha(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    @Test
    fun preloadDownloadsThePluginsModelsFromTheCdn() {
        val root = Files.createTempDirectory("cdn").toFile()
        val model = "docfinder model bytes".toByteArray()
        File(root, "4.18.0/models").mkdirs()
        File(root, "4.18.0/models/df.bin").writeBytes(model)
        File(root, "4.18.0/models/cls.bin").writeBytes("tampered".toByteArray())
        File(root, "4.18.0").mkdirs()
        File(root, "4.18.0/preload.json").writeText("""[
            {"feature":"docfinderModel","file":"models/df.bin","hash":"${sha(model)}"},
            {"feature":"docfinderClassifier","file":"models/cls.bin","hash":"${sha("original".toByteArray())}"},
            {"feature":"nfcCerts","file":"models/certs.zip","hash":"00"}]""")
        CdnServer(root).use { cdn ->
            Constant.CDN_DEFAULT_URL = cdn.baseUrl()
            ServiceLocator.setServiceImplementation(TrustManagerInterface::class.java, PinnedTrust(cdn.certificate()))
            // The registry holds the modules the app contains (docfinder, nfc ...), each asking for its own models.
            ServiceLocator.setServiceImplementation(PluginRegistryInterface::class.java, null)
            val app = RuntimeEnvironment.getApplication()
            var finished = 0
            val callback = object : IxrerexPreloadCallback { override fun preloadFinished() { finished++ } }
            IxrerexPreloader.init(app)
            IxrerexPreloader.setCallback(callback)
            IxrerexPreloader.preloadIfNeeded()
            val end = System.currentTimeMillis() + 15000
            while (finished == 0 && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertEquals(1, finished)

            val dir = Environment.getDataDirectory(app)
            assertArrayEquals(model, File(dir, "docfinderModel/${sha(model)}").readBytes())
            assertFalse(File(dir, "docfinderClassifier").listFiles().orEmpty().any { it.isFile })
            assertFalse(File(dir, "nfcCerts").listFiles().orEmpty().any { it.isFile })
            assertEquals(4, cdn.requests.get())

            try { runBlocking { FileDownloadTask(cdn.baseUrl() + "missing", File(dir, "x"), 5000).download() }; fail() }
            catch (e: DownloadException.HttpError) { assertEquals(404, e.statusCode) }
            try { runBlocking { FileDownloadTask("http://127.0.0.1:1/x", File(dir, "x"), 5000).download() }; fail() }
            catch (e: IllegalArgumentException) { }

            // The settings' feature registry: an encrypted model is downloaded and decrypted in memory.
            val key = ByteArray(16) { it.toByte() }; val iv = ByteArray(16) { (15 - it).toByte() }
            val cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.spec.SecretKeySpec(key, "AES"), javax.crypto.spec.IvParameterSpec(iv))
            File(root, "enc").mkdirs(); File(root, "enc/nfc.zip").writeBytes(cipher.doFinal("certificates".toByteArray()))
            val b64 = java.util.Base64.getEncoder()
            val features = com.ixrerex.core.cdn.CDNFeatureModel().apply {
                setDirectory(dir)
                setup(org.json.JSONArray("[{\"name\":\"nfcCerts\",\"file\":\"enc/nfc.zip\",\"key\":\"${b64.encodeToString(key)}\",\"iv\":\"${b64.encodeToString(iv)}\"}]"))
            }
            assertFalse(features.has("nfcCerts"))
            assertEquals(true, features.loadSync("nfcCerts"))
            assertTrue(features.has("nfcCerts"))
            assertEquals("certificates", String(features["nfcCerts"]!!.getStream(app)!!.readBytes()))
            features.clean("nfcCerts")
            assertFalse(features.has("nfcCerts"))

            IxrerexPreloader.cancel()
            assertEquals(2, finished)
            IxrerexPreloader.clean()
            assertFalse(dir.exists())
        }
        ServiceLocator.setServiceImplementation(TrustManagerInterface::class.java, null)
    }

    @Test
    fun sessionStartedFromDartAfterAFinishedPreloadKnowsTheModelsArePreloaded() {
        val root = Files.createTempDirectory("cdn").toFile()
        File(root, "4.18.0").mkdirs()
        File(root, "4.18.0/preload.json").writeText("[]")
        CdnServer(root).use { cdn ->
            Constant.CDN_DEFAULT_URL = cdn.baseUrl()
            ServiceLocator.setServiceImplementation(TrustManagerInterface::class.java, PinnedTrust(cdn.certificate()))
            var finished = false
            // A disposed preloader preloads again once it is set up anew.
            IxrerexPreloader.init(RuntimeEnvironment.getApplication())
            IxrerexPreloader.dispose()
            IxrerexPreloader.init(RuntimeEnvironment.getApplication())
            IxrerexPreloader.setCallback(object : IxrerexPreloadCallback { override fun preloadFinished() { finished = true } })
            IxrerexPreloader.preloadIfNeeded()
            PluginHost.waitUntil { finished }
            BackendServer().use { server ->
                server.setWorkflowSettings(JSONObject("{\"settings\":{\"skipStartScreen\":true},\"credentials\":[{\"id\":\"c1\",\"category\":\"ID\"}]}"))
                val controller = DartStart(server).activity.ixrerexViewModel.controller
                PluginHost.waitUntil { controller.sessionState != Controller.SessionState.LOADING }
                assertTrue(controller.isModelPreloaded)
                // The start screen is not skipped then: the settings are loaded without the workflow scheduled.
                assertEquals(Controller.SessionState.SETTINGS_LOADED, controller.sessionState)
            }
            IxrerexPreloader.clean()
            assertFalse(IxrerexPreloader.isModelPreloaded)
        }
        ServiceLocator.setServiceImplementation(TrustManagerInterface::class.java, null)
    }
}
