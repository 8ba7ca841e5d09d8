package com.ixrerex.defaultui.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ixrerex.backend.BackendServer
import com.ixrerex.core.Controller
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.scanpart.ScanPart
import com.ixrerex.core.scope.DefaultScopeProvider
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import com.ixrerex.sdk.views.IxrerexAnimationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LivenessScanFragmentTest {
    private class FacePart(controller: Controller) : ScanPart<ScanPartModel>(controller, IxrerexIDCredential("c1"),
        ScanPartModel(IxrerexCredentialPart.FACE, ScanMode.IXREREX_LIVENESS),
        object : IxrerexScanPartInterface { override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) {} }) {
        override val scanMode = IxrerexScanMode.FACE
        override fun getHelpAnimation(animationView: IxrerexAnimationView) {}
    }

    @Test
    fun facePromptsFollowTheUpdatesAndProcessingShowsTheLoader() {
        BackendServer().use { server ->
            val activity = MethodSelectionFragmentTest.open(server, null) {}
            val model = activity.ixrerexViewModel
            model.activeScanPart = IxrerexScanPart(FacePart(Controller(RuntimeEnvironment.getApplication(), server.openSession(), null, DefaultScopeProvider())))
            val screen = LivenessScanFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
            val view = screen.requireView()
            val looper = shadowOf(Looper.getMainLooper())
            val prompt = view.findViewById<TextView>(R.id.tv_prompt)
            val help = view.findViewById<View>(R.id.btn_help)
            assertEquals(1f, activity.window.attributes.screenBrightness)
            assertEquals(View.GONE, help.visibility)

            model.scanStep.value = IxrerexScanStep.STARTED
            assertNull(activity.loadingState)
            assertFalse(help.isEnabled)
            model.scanUpdates.value = IxrerexScanUpdate.CENTER_FACE to null
            assertEquals(activity.getString(R.string.ixrerex_liveness_prompt_keep_centered), prompt.text.toString())
            model.scanUpdates.value = IxrerexScanUpdate.TILT_FACE_LEFT to null
            assertEquals(activity.getString(R.string.ixrerex_liveness_prompt_tilt_left), prompt.text.toString())

            // a fallback to manual capture gives the buttons and help back
            model.scanUpdates.value = IxrerexScanUpdate.FALLBACK to IxrerexFallbackReason.LOW_PERFORMANCE
            assertEquals(View.VISIBLE, help.visibility)
            assertTrue(help.isEnabled)
            assertEquals(activity.getString(R.string.ixrerex_identity_scan_prompt_initial), prompt.text.toString())

            model.scanStep.value = IxrerexScanStep.PROCESSING
            looper.idleFor(Duration.ofMillis(1000))
            assertNull(activity.loadingState)
            looper.idleFor(Duration.ofMillis(600))
            assertEquals(activity.getString(R.string.ixrerex_loaders_this_will_take_a_moment), activity.loadingState!!.text)
            assertEquals(R.drawable.ixrerex_ic_back, activity.quitIcon)
        }
    }
}
