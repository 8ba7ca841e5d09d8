package com.ixrerex.defaultui

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.ixrerex.backend.BackendServer
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.pdf417.PDF417Writer
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.models.automation.AutomationModel
import com.ixrerex.core.data.document.DocumentFormat
import com.ixrerex.core.data.document.DocumentPart
import com.ixrerex.core.data.document.DocumentVariant
import com.ixrerex.core.data.document.PhysicalDocumentType
import com.ixrerex.core.extraction.barcode.extraction.BarcodeClient
import com.ixrerex.core.extraction.manual.ManualPictureClient
import com.ixrerex.core.scanpart.JVisionScanPart
import com.ixrerex.jumiomobilesdk.IxrerexModuleTest.DartStart
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.ixrerex.defaultui.view.CountrySelectionAdapter
import com.ixrerex.defaultui.view.DocumentSelectionFragment
import com.ixrerex.defaultui.view.FaceHelpFragment
import com.ixrerex.defaultui.view.LivenessScanFragment
import com.ixrerex.defaultui.view.IDScanFragment
import com.ixrerex.defaultui.view.MethodSelectionFragmentTest
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.document.IxrerexDocumentType.ID_CARD
import com.ixrerex.sdk.document.IxrerexDocumentVariant.PLASTIC
import com.ixrerex.sdk.document.IxrerexPhysicalDocument
import com.ixrerex.sdk.enums.IxrerexCredentialPart.FRONT
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.jumiomobilesdk.IxrerexModule
import com.zalrivik.flutter_bet.MainActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugins.PluginHost
import ixrerex.core.CountrySelectionHandler
import ixrerex.core.DocumentSelectionHandler
import ixrerex.core.IdCredentialDataModel
import ixrerex.core.PhysicalIdScanPart
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.awt.image.BufferedImage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class IxrerexActivityTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun idCredentialStartedFromTheJourneyOpensTheCameraWhoseFramesReachTheExtraction() = BackendServer().use { server ->
        addBackCamera()
        addBackCamera(CameraCharacteristics.LENS_FACING_FRONT, "1")
        val (activity, part) = startIdScan(server, ScanMode.PDF417)
        val model = activity.ixrerexViewModel
        val credential = model.credentials.single()
        assertEquals(IxrerexScanStep.SCAN_VIEW, model.scanStep.value)
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is IDScanFragment)
        assertTrue(part.extractionClient is BarcodeClient)
        assertEquals(credential, model.credential)
        assertEquals(FRONT, part.scanPartModel.credentialPart)
        // The front camera sees a PDF417 barcode: it is found and uploaded once, however many frames follow.
        val code = PDF417Writer().encode("DAQY1234567 DCSSAMPLE", BarcodeFormat.PDF_417, 600, 200, mapOf(EncodeHintType.MARGIN to 80))
        val picture = BufferedImage(code.width, code.height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until code.height) for (x in 0 until code.width) picture.setRGB(x, y, if (code[x, y]) 0 else -1)
        System.setProperty("camera.picture", File.createTempFile("pdf417", ".png").also { ImageIO.write(picture, "png", it) }.path)
        try {
            // The screen's camera switch turns to the front camera.
            (activity.supportFragmentManager.findFragmentById(android.R.id.content) as IDScanFragment).requireView()
                .findViewById<View>(R.id.btn_switchCamera).performClick()
            ShadowLooper.idleMainLooper()
            assertTrue(part.scanView!!.cameraManager!!.isFrontFacing)
            val token = model.controller!!.authorizationModel.token!!
            PluginHost.waitUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); server.uploadsOf(token).any { it.type == "FRONT" } }
            repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
            assertEquals(1, server.uploadsOf(token).count { it.type == "FRONT" })
        } finally {
            System.clearProperty("camera.picture")
        }
        part.finish()
    }

    @Test
    fun idCredentialWithoutSelectionOffersTheSettingsCountryDocumentsAndThePickedOneIsScanned() = BackendServer().use { server ->
        addBackCamera()
        server.setWorkflowSettings(JSONObject("{\"credentials\":[{\"id\":\"id-1\",\"category\":\"ID\"}],\"countries\":{\"DEU\":[{\"idType\":\"ID_CARD\"," +
            "\"variants\":[{\"variant\":\"PLASTIC\",\"format\":\"TD1\",\"parts\":[{\"side\":\"FRONT\",\"extraction\":[\"PDF417\"]}]}]}]}}"))
        val activity = MethodSelectionFragmentTest.open(server, null) {}
        val model = activity.ixrerexViewModel

        activity.startUserJourney()
        ShadowLooper.idleMainLooper()
        val view = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as DocumentSelectionFragment).requireView()
        assertEquals(CountrySelectionAdapter.nameOf("DEU"), view.findViewById<TextView>(R.id.btn_country).text.toString())
        // The country list offers the settings' country; picking it shows its documents.
        view.findViewById<View>(R.id.btn_country).performClick()
        val countries = view.findViewById<RecyclerView>(R.id.rv_countries).apply { measure(0, 0); layout(0, 0, 800, 800) }
        assertEquals(CountrySelectionAdapter.nameOf("DEU"), countries.getChildAt(0).findViewById<TextView>(R.id.tv_country).text.toString())
        countries.getChildAt(0).performClick()
        assertTrue(view.findViewById<View>(R.id.documents_container).isShown)
        val row = view.findViewById<ViewGroup>(R.id.physical_document_container).getChildAt(0)
        assertEquals(activity.getString(com.ixrerex.core.R.string.ixrerex_idtype_id), row.findViewById<TextView>(R.id.item_name).text.toString())

        row.performClick()
        val part = model.scanPart()!!.scanPart as PhysicalIdScanPart
        awaitCamera(part)
        assertEquals(IxrerexScanStep.SCAN_VIEW, model.scanStep.value)
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is IDScanFragment)
        assertEquals(FRONT, part.scanPartModel.credentialPart)
        part.finish()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun manualIdScanTakesThePictureOnTheShutterAndUploadsItUprightInItsColours() = BackendServer().use { server ->
        addBackCamera()
        addBackCamera(CameraCharacteristics.LENS_FACING_FRONT, "1")
        val (activity, part) = startIdScan(server, ScanMode.MANUAL)
        val model = activity.ixrerexViewModel
        assertTrue(part.extractionClient is ManualPictureClient)
        val view = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as IDScanFragment).requireView()
        val shutter = view.findViewById<View>(R.id.btn_shutter)
        assertEquals(View.VISIBLE, shutter.visibility)
        val cameras = part.scanView!!.cameraManager!!
        // To the front camera and back: the rebound camera keeps one frame in work at a time.
        repeat(2) { view.findViewById<View>(R.id.btn_switchCamera).performClick(); ShadowLooper.idleMainLooper() }
        assertTrue(!cameras.isFrontFacing)
        // The camera keeps delivering frames; the shutter takes the next one, which is uploaded.
        shutter.performClick()
        val token = model.controller!!.authorizationModel.token!!
        PluginHost.waitUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); server.uploadsOf(token).any { it.type == "FRONT" } }
        val picture = server.uploadsOf(token).first { it.type == "FRONT" }.body.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // Upright: the back camera's frames are turned as the preview is (sensor at 90 degrees, so on a portrait phone the
        // frames' left-to-right grey ramp runs top to bottom); grey stays grey.
        val turned = cameras.frameMetadata.rotation % 180 != 0
        assertEquals(cameras.frameMetadata.orientation, cameras.frameMetadata.rotation)
        fun variation(vertical: Boolean) = (0 until 100).map { i -> (0.1 + 0.008 * i).let { t ->
            Color.green(if (vertical) picture.getPixel(picture.width / 2, (t * picture.height).toInt()) else picture.getPixel((t * picture.width).toInt(), picture.height / 2)) }
        }.zipWithNext { a, b -> Math.abs(a - b) }.sum()
        assertTrue(variation(turned) > 4 * variation(!turned))
        val centre = picture.getPixel(picture.width / 2, picture.height / 2)
        assertEquals(Color.red(centre).toFloat(), Color.blue(centre).toFloat(), 8f)
        // One shutter, one picture (frames worked on side by side could take two).
        assertEquals(1, server.uploadsOf(token).count { it.type == "FRONT" })
        // The upload's answer keys the picture for the usability request, and the backend reads the picture (WebP) as usable.
        PluginHost.waitUntil { ShadowLooper.idleMainLooper(); part.scanPartModel.automationModel != null }
        assertEquals(AutomationModel.DecisionType.PASSED, part.scanPartModel.automationModel!!.decisionType)

        part.finish()
    }

    /** The workflow's ID credential, with a German ID card (front read in [mode]) selected, started from the journey until its camera runs. */
    private fun startIdScan(server: BackendServer, mode: ScanMode): Pair<IxrerexActivity, PhysicalIdScanPart> {
        server.setWorkflowSettings(JSONObject("{\"credentials\":[{\"id\":\"id-1\",\"category\":\"ID\"}]}"))
        val activity = MethodSelectionFragmentTest.open(server, null) {}
        val model = activity.ixrerexViewModel
        val idCard = PhysicalDocumentType(ID_CARD, listOf(DocumentVariant(PLASTIC, listOf(DocumentPart(FRONT, listOf(mode))), DocumentFormat.TD1)))
        val countries = CountrySelectionHandler(mapOf("DEU" to listOf(idCard)))
        val credential = model.credentials.single() as IxrerexIDCredential
        val handler = DocumentSelectionHandler(model.controller, countries, credential.data as IdCredentialDataModel)
        handler.selectDocument("DEU", IxrerexPhysicalDocument(ID_CARD, PLASTIC, listOf(FRONT)), false, false)
        credential.countrySelection = countries
        credential.scanPartConfigurator = handler
        activity.startUserJourney()
        val part = model.scanPart()!!.scanPart as PhysicalIdScanPart
        awaitCamera(part)
        return activity to part
    }

    @Test
    fun activityRecreatedFromItsSavedStateGoesOnWithItsSession() = BackendServer().use { server ->
        server.setWorkflowSettings(JSONObject("{\"credentials\":[{\"id\":\"f1\",\"category\":\"FACE\"},{\"id\":\"id-1\",\"category\":\"ID\"}]," +
            "\"countries\":{\"DEU\":[{\"idType\":\"ID_CARD\",\"variants\":[]}]}}"))
        System.setProperty("ixrerex.baseUrl.EU", server.baseUrl())
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), IxrerexActivity::class.java)
            .putExtra(IxrerexActivity.EXTRA_TOKEN, server.issueCustomerToken()).putExtra(IxrerexActivity.EXTRA_DATACENTER, "EU")
        val running = org.robolectric.Robolectric.buildActivity(IxrerexActivity::class.java, intent).setup()
        val model = running.get().ixrerexViewModel
        PluginHost.waitUntil { model.initialized.value != null }
        running.get().startUserJourney()
        val face = model.activeScanPart
        assertTrue(running.get().screen() is FaceHelpFragment)
        // A configuration change keeps the session's view model and its running part and screen.
        running.recreate()
        assertTrue(running.get().screen() is FaceHelpFragment)
        (running.get().screen() as FaceHelpFragment).requireView().findViewById<android.view.View>(com.ixrerex.defaultui.R.id.btn_start).performClick()
        PluginHost.waitUntil { running.get().screen() is LivenessScanFragment }
        running.recreate()
        assertTrue(running.get().screen() is LivenessScanFragment)
        assertTrue(running.get().ixrerexViewModel === model && model.activeScanPart === face)

        assertTrue(model.partCanFinish())
        running.get().startUserJourney()
        assertTrue(running.get().screen() is DocumentSelectionFragment)
        val token = model.controller.authorizationModel.token

        // The system ends the app while it is in the background; the activity comes back from its saved state.
        val state = android.os.Bundle()
        running.saveInstanceState(state).pause().stop().destroy()
        val again = org.robolectric.Robolectric.buildActivity(IxrerexActivity::class.java, intent).setup(state).get()
        val restored = again.ixrerexViewModel
        assertTrue(restored !== model)
        assertEquals(token, restored.controller.authorizationModel.token)
        assertEquals(listOf("f1", "id-1"), restored.credentials.map { it.id })
        assertEquals("id-1", restored.credential!!.id)
        assertTrue(again.screen() is DocumentSelectionFragment)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun documentCameraCaptureTakesThePageOnTheShutterWhoseUploadEndsTheWorkflow() = BackendServer().use { server ->
        addBackCamera()
        server.setWorkflowSettings(JSONObject("{\"credentials\":[{\"id\":\"d1\",\"category\":\"DOCUMENT\",\"docProofOptions\":[\"camera_capture\"]}]," +
            "\"documents\":[{\"code\":\"BS\",\"name\":\"Bank statement\",\"maxPages\":5}]}"))
        val start = DartStart(server)
        val activity = start.startJourney()
        val part = activity.ixrerexViewModel.scanPart()!!.scanPart as JVisionScanPart<*>
        PluginHost.waitUntil { activity.screen() is IDScanFragment && part.extractionClient?.let { it.cameraSettings === part.scanView?.cameraSettings } == true }
        (activity.screen() as IDScanFragment).requireView().findViewById<View>(R.id.btn_shutter).performClick()
        // The page is uploaded; the document part was the workflow's last, so Dart gets the success answer.
        assertTrue(start.answer() is Map<*, *>)
        assertEquals(1, server.uploadsOf(activity.ixrerexViewModel.controller.authorizationModel.token!!).count { it.type == "FRONT" })
    }

    @Test
    fun faceHelpScreenRestoredFromSavedStateStartsTheCurrentCredentialsPart() = BackendServer().use { server ->
        addBackCamera(CameraCharacteristics.LENS_FACING_FRONT)
        server.setWorkflowSettings(JSONObject("{\"credentials\":[{\"id\":\"f1\",\"category\":\"FACE\"}]}"))
        val start = DartStart(server)
        assertTrue(start.startJourney().screen() is FaceHelpFragment)
        // The system ends the app while it is in the background; the activity comes back from its saved state.
        val state = android.os.Bundle()
        start.running.saveInstanceState(state).pause().stop().destroy()
        val again = org.robolectric.Robolectric.buildActivity(IxrerexActivity::class.java, start.intent).setup(state).get()
        (again.screen() as FaceHelpFragment).requireView().findViewById<View>(R.id.btn_start).performClick()
        PluginHost.waitUntil { again.screen() is LivenessScanFragment }
        val part = again.ixrerexViewModel.scanPart()!!.scanPart
        assertEquals("f1", part.credential.id)
        part.cancel()
    }

    companion object {
        /** The camera stand-in: Robolectric's camera service with one camera of [facing] (a second one with another [id]). */
        @JvmOverloads fun addBackCamera(facing: Int = CameraCharacteristics.LENS_FACING_BACK, id: String = "0") {
            val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(camera).set(CameraCharacteristics.LENS_FACING, facing)
            shadowOf(camera).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera(id, camera)
        }

        /** The journey of an ID credential whose user picks the one digital document of [country] (settings JSON [document]). */
        fun pickDigitalDocument(server: BackendServer, country: String, document: String): IxrerexActivity =
            pickDigitalDocumentFromDart(server, country, document).get()

        /** The same, the SDK's activity opened by Dart's start through MainActivity; its controller hands it new intents. */
        fun pickDigitalDocumentFromDart(server: BackendServer, country: String, document: String): ActivityController<IxrerexActivity> {
            server.setWorkflowSettings(JSONObject("{\"credentials\":[{\"id\":\"id-1\",\"category\":\"ID\"}],\"countries\":{\"$country\":[$document]}}"))
            System.setProperty("ixrerex.baseUrl.EU", server.baseUrl())
            FlutterEngineCache.getInstance().clear()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.flutterEngine!!.dartExecutor.handleMessageFromDart(IxrerexModule.CHANNEL, StandardMessageCodec.encodeMethodCall(
                MethodCall("start", mapOf("authorizationToken" to server.issueCustomerToken(), "dataCenter" to "eu")))) {}
            val sdk = Robolectric.buildActivity(IxrerexActivity::class.java, shadowOf(main).nextStartedActivity).setup()
            val activity = sdk.get()
            PluginHost.waitUntil { activity.ixrerexViewModel.initialized.value != null }
            activity.startUserJourney()
            (activity.screen() as DocumentSelectionFragment).requireView().findViewById<ViewGroup>(R.id.digital_document_container).getChildAt(0).performClick()
            return sdk
        }

        /** The user's browser at [url]: the page's redirect (null when it has none). */
        fun visit(url: String): String? =
            (URL(url).openConnection() as HttpURLConnection).run { instanceFollowRedirects = false; responseCode; getHeaderField("Location") }

        /** The system hands a followed link to the activity the manifest names for it: the running SDK activity (singleTask), as a new intent. */
        fun ActivityController<IxrerexActivity>.follow(link: Intent) {
            assertEquals(IxrerexActivity::class.java.name, RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo.name)
            newIntent(link)
        }

        /** The screen the activity shows now. */
        fun IxrerexActivity.screen() = run { ShadowLooper.idleMainLooper(); supportFragmentManager.findFragmentById(android.R.id.content) }
    }

    /** Until the part's camera runs and its frames reach the extraction client. */
    private fun awaitCamera(part: PhysicalIdScanPart) = PluginHost.waitUntil {
        ShadowLooper.idleMainLooper()
        val client = part.extractionClient
        client != null && part.scanView?.cameraSettings != null && client.cameraSettings === part.scanView?.cameraSettings
    }
}
