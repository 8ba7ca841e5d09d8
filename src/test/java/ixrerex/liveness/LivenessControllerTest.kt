package ixrerex.liveness

import android.graphics.Color
import android.os.Looper
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.core.MobileContext
import com.ixrerex.core.cdn.CDNModelException
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.scan.DataState
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.FallbackContext
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.core.extraction.liveness.extraction.LivenessUpdateState
import com.ixrerex.core.model.StaticModel
import com.ixrerex.core.model.SubscriberWithUpdate
import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.core.models.LivenessSettingsModel
import com.ixrerex.core.models.TimeModel
import com.ixrerex.core.scope.DefaultScopeProvider
import com.ixrerex.liveness.DaClient2
import com.ixrerex.liveness.DaClientNative
import com.ixrerex.liveness.PremiumLivenessConfigurations
import com.ixrerex.liveness.image.LivenessImageData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class LivenessControllerTest {
    // One update object is reused for every build, so state and data are copied on arrival.
    private val updates = CopyOnWriteArrayList<Pair<Int?, Any?>>()
    @Volatile private var result: StaticModel? = null
    private val client = LivenessExtractionClient(CameraSettings().apply { frontFacing = true },
        object : SubscriberWithUpdate<ExtractionUpdateInterface<*>, StaticModel> {
            override fun onUpdate(update: ExtractionUpdateInterface<*>) { updates += update.state to update.data }
            override fun onResult(result: StaticModel?) { this@LivenessControllerTest.result = result }
            override fun onError(error: Throwable) = Unit
        })

    private fun config(assets: ByteBuffer) = LivenessProcessorConfig(
        MobileContext(RuntimeEnvironment.getApplication(), AuthorizationModel.SessionKey()),
        LivenessSettingsModel(photinusPhaseLock = true, minTimePerDistanceInMs = 1500), TimeModel(), true,
        assets, ScanMode.IXREREX_PREMIUM, "nonce-1")

    private fun states() = updates.map { it.first }

    @Test
    fun premiumSessionGivesPromptsColourAndTheSavedLivenessData() {
        // The session's per-frame Choreographer callback runs only when the test moves the clock.
        ShadowChoreographer.setPaused(true)
        val controller = LivenessController(DefaultScopeProvider())
        controller.start(LivenessProcessorCallback(client), config(ByteBuffer.allocateDirect(8)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.isRunning())
        val native = DaClientNative.clients.values.single { it.handler === controller.eventForwarder }
        assertEquals("premium", native.config.mode)
        val ux = DaClientNative.uxs.values.single { it.handler === controller.eventDispatcher }
        assertTrue(ux.configurations is PremiumLivenessConfigurations)

        LivenessUxEventHandler(controller)(DaClient2.Event("ux", 1, arrayOf(
            "display_message" to "face_tilt_left", "display_message" to "face_hold_still",
            "photinus_color" to "1,0.5,0", "step_name" to "near")))
        assertEquals(listOf(LivenessUpdateState.faceTiltLeft, ExtractionUpdateState.holdStill, LivenessUpdateState.updateColor),
            states().takeLast(3))
        assertEquals(1500L, updates[updates.size - 2].second)
        assertTrue(client.capturing)
        val colour = updates.last().second as PhotinusColor
        assertEquals(Color.rgb(255, 127, 0), colour.color)
        colour.onApplied()
        assertEquals(1, ux.colorChangesConfirmed)
        assertEquals(DistanceLevel.NEAR, controller.actualDistanceLevel)

        val jpeg = ByteBuffer.wrap(byteArrayOf(1, 2, 3))
        DaClientEventDispatcher(controller)(DaClient2.Event("server_data_blob", 2, arrayOf(
            "liveness_10" to jpeg, "liveness_10_type" to "image/jpeg", "liveness_2" to jpeg, "liveness_2_type" to "image/webp",
            "best_image" to "liveness_2", "liveness_blob" to ByteBuffer.wrap(byteArrayOf(9)))))
        val deadline = System.currentTimeMillis() + 5_000
        while (result == null && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        val model = result as LivenessDataModel
        assertEquals(listOf("WEBP", "JPEG"), model.frames!!.map { it.fileType })
        assertTrue((model.frames!![0] as LivenessImageData).bestSelfie)
        assertEquals(com.ixrerex.commons.camera.ImageData.CameraPosition.FRONT, model.frames!![0].cameraPosition)
        assertEquals("DAT", model.blob!!.fileType)
        assertEquals(DataState.SAVED, model.state)
        assertTrue(states().contains(LivenessUpdateState.livenessFinished))
        assertNull(controller.daClient)
        controller.reset()
        assertFalse(controller.isRunning())
    }

    @Test
    fun clientThatCannotStartFallsBackAfterThreeAttempts() {
        val controller = LivenessController(DefaultScopeProvider())
        // Assets must be a direct buffer: each of the three attempts throws.
        controller.start(LivenessProcessorCallback(client), config(ByteBuffer.allocate(8)))
        shadowOf(Looper.getMainLooper()).idle()
        val fallback = updates.single { it.first == ExtractionUpdateState.fallbackRequired }.second as FallbackContext
        assertEquals(3, (fallback.cause as CDNModelException.InitFailed).attemptsMade)
        assertFalse(controller.isRunning())
    }
}
