package com.ixrerex.defaultui.view

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.os.SystemClock
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixrerex.backend.BackendServer
import com.ixrerex.core.scanpart.FaceScanPart
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.addBackCamera
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.screen
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.jumiomobilesdk.IxrerexModuleTest.DartStart
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import com.ixrerex.liveness.DaClientNative
import com.ixrerex.sdk.views.IxrerexAnimationView
import io.flutter.plugins.PluginHost
import ixrerex.liveness.LivenessExtractionClient
import ixrerex.scanui.ScanStatus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LivenessScanFragmentTest {
    @Test
    fun premiumFaceCredentialShowsItsHelpWhoseStartOpensTheLivenessScreen() {
        BackendServer().use { server ->
            addBackCamera(CameraCharacteristics.LENS_FACING_FRONT)
            server.setWorkflowSettings(JSONObject("{\"credentials\":[{\"id\":\"f1\",\"category\":\"FACE\",\"faceParts\":[\"IXREREX_PREMIUM\"]}]}"))
            val activity = MethodSelectionFragmentTest.open(server, null) {}
            val model = activity.ixrerexViewModel
            activity.startUserJourney()
            val help = (activity.screen() as FaceHelpFragment).requireView()
            assertTrue(help.findViewById<TextView>(R.id.tv_title).isAccessibilityHeading)
            assertTrue((help.findViewById<IxrerexAnimationView>(R.id.face_help_animation_view).tag as FaceHelpAnimation).premium)

            help.findViewById<View>(R.id.btn_start).performClick()
            assertEquals(ScanStatus.SCAN, model.scanStatus.value)
            PluginHost.waitUntil { activity.screen() is LivenessScanFragment }
            assertTrue(model.scanPart()!!.scanPart is FaceScanPart<*>)
            assertEquals(IxrerexScanMode.IXREREX_PREMIUM, model.scanPart()!!.scanMode)
            val view = (activity.screen() as LivenessScanFragment).requireView()
            assertEquals(1f, activity.window.attributes.screenBrightness)
            assertEquals(View.GONE, view.findViewById<View>(R.id.btn_help).visibility)

            val prompt = view.findViewById<TextView>(R.id.tv_prompt)
            model.scanStep.value = IxrerexScanStep.STARTED
            model.scanUpdates.value = IxrerexScanUpdate.CENTER_FACE to null
            assertEquals(activity.getString(R.string.ixrerex_liveness_prompt_keep_centered), prompt.text.toString())
            model.scanStep.value = IxrerexScanStep.PROCESSING
            val looper = shadowOf(Looper.getMainLooper())
            looper.idleFor(Duration.ofMillis(1000))
            assertNull(activity.loadingState)
            looper.idleFor(Duration.ofMillis(600))
            assertEquals(activity.getString(R.string.ixrerex_loaders_this_will_take_a_moment), activity.loadingState!!.text)
            model.scanPart()?.scanPart?.cancel()
        }
    }

    /** The face credential with [faceParts] started from Dart and its help screen until the liveness screen shows; its part. */
    private fun startFace(server: BackendServer, faceParts: String, settings: String = "", more: String = ""): Pair<IxrerexActivity, FaceScanPart<*>> {
        addBackCamera(CameraCharacteristics.LENS_FACING_FRONT)
        server.setWorkflowSettings(JSONObject("{\"credentials\":[{\"id\":\"f1\",\"category\":\"FACE\",\"faceParts\":[$faceParts]}$more]$settings}"))
        val activity = DartStart(server).startFace()
        return activity to activity.ixrerexViewModel.scanPart()!!.scanPart as FaceScanPart<*>
    }

    /** The uploads of the session's backend that are not descriptors: (name, bytes). */
    private fun uploads(server: BackendServer, activity: IxrerexActivity) =
        server.uploadsOf(activity.ixrerexViewModel.controller.authorizationModel.token!!).filter { it.contentType != "application/json" }

    @Test
    fun premiumLivenessSessionUploadsItsFacePictureWithTheSeriesAndTheWorkflowGoesOn() {
        BackendServer().use { server ->
            val (activity, _) = startFace(server, "\"IXREREX_PREMIUM\"", more = ",{\"id\":\"id-1\",\"category\":\"ID\"}")
            // The camera's frames run the session until it ends: its best frame is the face picture, sent with its frames and
            // data blob (the time of each frame the session's client received); the face part is done, the ID credential follows.
            PluginHost.waitUntil { activity.screen() is DocumentSelectionFragment }
            val sent = uploads(server, activity)
            assertEquals(listOf("FACE", "LIVENESS_SERIES", "LIVENESS_SERIES"), sent.map { it.type })
            assertTrue(sent[0].body.contentEquals(sent[1].body))
            assertEquals(DaClientNative.SESSION_FRAMES * 8, sent[2].body.size)
            assertEquals("id-1", activity.ixrerexViewModel.credential!!.id)
        }
    }

    @Test
    fun missingFaceModelFallsBackToManualCaptureWhoseShutterTakesTheFace() {
        BackendServer().use { server ->
            val (activity, part) = startFace(server, "", ",\"configurations\":{\"captureFallbackPolicy\":{\"face\":{\"mandatoryModels\":[\"livenessAssets\"]}}}")
            // No liveness session can run: the screen turns to manual capture and shows its shutter.
            val shutter = (activity.screen() as LivenessScanFragment).requireView().findViewById<View>(R.id.btn_shutter)
            PluginHost.waitUntil { activity.screen(); shutter.visibility == View.VISIBLE }
            assertEquals(IxrerexScanMode.FACE_MANUAL, part.scanMode)
            shutter.performClick()
            PluginHost.waitUntil { activity.screen(); uploads(server, activity).isNotEmpty() }
            assertEquals(listOf("FACE"), uploads(server, activity).map { it.type })
            part.cancel()
        }
    }

    @Test
    fun mandatoryFaceModelTheCdnDoesNotKnowIsAnErrorUnderAStrictPolicyBeforeAnySession() {
        BackendServer().use { server ->
            val (activity, part) = startFace(server, "", ",\"configurations\":{\"captureFallbackPolicy\":{\"face\":{\"level\":\"STRICT\",\"mandatoryModels\":[\"livenessAssets\"]}}}")
            val clients = DaClientNative.clients.size
            PluginHost.waitUntil { ShadowLooper.idleMainLooper(); activity.ixrerexViewModel.scanStep.value == IxrerexScanStep.RETRY }
            assertTrue(part.extractionClient is LivenessExtractionClient)
            assertEquals(clients, DaClientNative.clients.size)
            part.cancel()
        }
    }

    @Test
    fun manualFaceCaptureTakesThePictureOnTheShutterWithTheSensorSamplesAndUploadsItWithTheLivenessSeries() {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        listOf(Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GRAVITY).forEach { shadowOf(sensors).addSensor(ShadowSensor.newInstance(it)) }
        BackendServer().use { server ->
            val (activity, part) = startFace(server, "\"FACE_MANUAL\"", ",\"settings\":{\"sensorDataCollectionEnabled\":true,\"sensorSamplingTime\":10}")
            val shutter = (activity.screen() as LivenessScanFragment).requireView().findViewById<View>(R.id.btn_shutter)
            assertEquals(View.VISIBLE, shutter.visibility)
            PluginHost.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); part.scanPartModel.livenessData != null }
            // The phone turns while the user frames the face; the shot keeps the gyroscope's samples.
            repeat(2) {
                SystemClock.sleep(20)
                shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE), floatArrayOf(0.5f, 1f, 2f)).build())
            }
            shutter.performClick()
            val token = activity.ixrerexViewModel.controller!!.authorizationModel.token!!
            PluginHost.waitUntil { ShadowLooper.idleMainLooper(); server.uploadsOf(token).any { it.type == "LIVENESS_SERIES" } }
            assertEquals(listOf("FACE", "LIVENESS_SERIES"), uploads(server, activity).map { it.type }.distinct())
            assertEquals(2, part.scanPartModel.sensorData!!.data[0].toJson().getJSONArray("beta").length())
            part.cancel()
        }
    }
}
