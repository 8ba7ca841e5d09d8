package com.ixrerex.defaultui.view

import android.hardware.camera2.CameraCharacteristics
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixrerex.backend.BackendServer
import com.ixrerex.core.scanpart.FaceScanPart
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.addBackCamera
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.screen
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import com.ixrerex.sdk.views.IxrerexAnimationView
import io.flutter.plugins.PluginHost
import ixrerex.scanui.ScanStatus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LivenessScanFragmentTest {
    @Test
    fun faceCredentialShowsItsHelpWhoseStartOpensTheLivenessScreen() {
        BackendServer().use { server ->
            addBackCamera(CameraCharacteristics.LENS_FACING_FRONT)
            server.setWorkflowSettings(JSONObject("{\"credentials\":[{\"id\":\"f1\",\"category\":\"FACE\"}]}"))
            val activity = MethodSelectionFragmentTest.open(server, null) {}
            val model = activity.ixrerexViewModel
            activity.startUserJourney()
            val help = (activity.screen() as FaceHelpFragment).requireView()
            assertTrue(help.findViewById<TextView>(R.id.tv_title).isAccessibilityHeading)
            assertFalse((help.findViewById<IxrerexAnimationView>(R.id.face_help_animation_view).tag as FaceHelpAnimation).premium)

            help.findViewById<View>(R.id.btn_start).performClick()
            assertEquals(ScanStatus.SCAN, model.scanStatus.value)
            PluginHost.waitUntil { activity.screen() is LivenessScanFragment }
            assertTrue(model.scanPart()!!.scanPart is FaceScanPart<*>)
            assertEquals(IxrerexScanMode.IXREREX_LIVENESS, model.scanPart()!!.scanMode)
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
            model.scanPart()!!.scanPart.cancel()
        }
    }
}
