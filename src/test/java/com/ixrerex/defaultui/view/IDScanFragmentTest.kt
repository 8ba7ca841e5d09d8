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
import com.ixrerex.sdk.data.IxrerexTiltState
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.enums.IxrerexScanUpdate
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import com.ixrerex.sdk.views.IxrerexAnimationView
import ixrerex.scanui.IDScanStateHandler
import ixrerex.scanui.ProcessingScanState
import ixrerex.scanui.TiltCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IDScanFragmentTest {
    private class DocFinderPart(controller: Controller) : ScanPart<ScanPartModel>(controller, IxrerexIDCredential("c1"),
        ScanPartModel(IxrerexCredentialPart.FRONT, ScanMode.DOCFINDER),
        object : IxrerexScanPartInterface { override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) {} }) {
        var helpShown = false
        override val scanMode = IxrerexScanMode.DOCFINDER
        override fun getHelpAnimation(animationView: IxrerexAnimationView) { helpShown = true }
    }

    @Test
    fun scanStepsAndUpdatesDriveTheOverlayStateMachine() {
        BackendServer().use { server ->
            val activity = MethodSelectionFragmentTest.open(server, null) {}
            val model = activity.ixrerexViewModel
            val part = DocFinderPart(Controller(RuntimeEnvironment.getApplication(), server.openSession(), null, DefaultScopeProvider()))
            model.activeScanPart = IxrerexScanPart(part)
            val states = IDScanStateHandler()
            val screen = IDScanFragment(states)
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
            val view = screen.requireView()
            val looper = shadowOf(Looper.getMainLooper())
            val overlay = view.findViewById<CardOverlayView>(R.id.card_overlay)
            val prompt = view.findViewById<TextView>(R.id.tv_prompt)

            model.scanStep.value = IxrerexScanStep.STARTED
            looper.idleFor(Duration.ofSeconds(2))
            assertEquals(View.VISIBLE, overlay.visibility)
            assertEquals(activity.getString(R.string.ixrerex_id_scan_guide_initial), view.findViewById<TextView>(R.id.tv_subtitle).text.toString())

            // a hint leaves the start card; a tilt request tilts the outline and asks for the tilt
            model.scanUpdates.value = IxrerexScanUpdate.MOVE_CLOSER to null
            model.scanUpdates.value = IxrerexScanUpdate.TILT to IxrerexTiltState(0, 20)
            looper.idleFor(Duration.ofSeconds(2))
            assertTrue(states.currentScanState is TiltCard)
            assertEquals(20f, overlay.getTilt())
            assertEquals(activity.getString(R.string.ixrerex_id_scan_guide_photo_side_tilt), prompt.text.toString())

            view.findViewById<View>(R.id.btn_help).performClick()
            assertNotNull(screen.bottomSheet)
            assertTrue(part.helpShown)
            screen.bottomSheet!!.dismiss()
            looper.idle()

            model.scanStep.value = IxrerexScanStep.PROCESSING
            looper.idleFor(Duration.ofSeconds(1))
            assertEquals(ProcessingScanState, states.currentScanState)
            assertEquals(activity.getString(R.string.ixrerex_id_scan_prompt_processing), prompt.text.toString())
            assertFalse(view.findViewById<View>(R.id.btn_help).isEnabled)

            model.scanStep.value = IxrerexScanStep.CONFIRMATION_VIEW
            looper.idleFor(Duration.ofSeconds(2))
            assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_animation_icon).visibility)
        }
    }
}
