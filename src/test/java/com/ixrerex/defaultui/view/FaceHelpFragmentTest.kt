package com.ixrerex.defaultui.view

import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import com.ixrerex.backend.BackendServer
import com.ixrerex.core.Controller
import com.ixrerex.core.data.country.Country
import com.ixrerex.core.data.digitaldocument.DigitalDocumentType
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.DigitalSelectionModel
import com.ixrerex.core.scope.DefaultScopeProvider
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import com.ixrerex.sdk.views.IxrerexAnimationView
import ixrerex.digitalidentity.DigitalIdentityScanPart
import ixrerex.scanui.ScanStatus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FaceHelpFragmentTest {
    @Test
    fun startButtonStartsScanPartAndImageTakenShowsAnalyzing() {
        BackendServer().use { server ->
            val screen = FaceHelpFragment()
            val activity = MethodSelectionFragmentTest.open(server, null) {}
            val model = activity.ixrerexViewModel
            val controller = Controller(RuntimeEnvironment.getApplication(), server.openSession(), null, DefaultScopeProvider())
            val type = DigitalDocumentType.create(JSONObject("{\"type\":\"TRUST_CHECK\",\"parts\":[]}"))!!
            val steps = mutableListOf<IxrerexScanStep>()
            val part = DigitalIdentityScanPart(controller, IxrerexIDCredential("c1"),
                DigitalIdScanPartModel(DigitalSelectionModel(Country("DEU"), type)), object : IxrerexScanPartInterface {
                    override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) { steps += scanStep }
                })
            model.activeScanPart = IxrerexScanPart(part)
            val a11y = shadowOf(activity.getSystemService(AccessibilityManager::class.java)).apply { setEnabled(true) }
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
            val view = screen.requireView()

            assertTrue(view.findViewById<TextView>(R.id.tv_title).isAccessibilityHeading)
            // the title takes the screen reader's focus when the screen opens
            val title = activity.getString(R.string.ixrerex_identity_title)
            assertTrue(a11y.sentAccessibilityEvents.any { it.eventType == AccessibilityEvent.TYPE_VIEW_FOCUSED && it.text.joinToString() == title })
            assertEquals(activity.getString(R.string.ixrerex_face_help_lighting),
                view.findViewById<android.view.View>(R.id.face_help_lighting_container).findViewById<TextView>(R.id.item_name).text.toString())
            val animation = view.findViewById<IxrerexAnimationView>(R.id.face_help_animation_view).tag as FaceHelpAnimation
            assertFalse(animation.premium)

            val start = view.findViewById<android.view.View>(R.id.btn_start)
            start.performClick()
            assertFalse(start.isEnabled)
            assertEquals(ScanStatus.SCAN, model.scanStatus.value)
            assertTrue(IxrerexScanStep.PREPARE in steps)

            model.scanStep.value = IxrerexScanStep.IMAGE_TAKEN
            assertEquals(activity.getString(R.string.ixrerex_analyzing_biometric), activity.loadingState!!.text)
            part.cancel()
        }
    }
}
