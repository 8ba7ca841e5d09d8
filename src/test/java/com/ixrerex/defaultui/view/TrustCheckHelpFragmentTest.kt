package com.ixrerex.defaultui.view

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.ixrerex.backend.BackendServer
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.pickDigitalDocument
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.screen
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.view.TrustCheckActivity
import io.flutter.plugins.PluginHost
import ixrerex.digitalidentity.DigitalIdentityHolder
import ixrerex.digitalidentity.DigitalIdentityScanPart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrustCheckHelpFragmentTest {
    @Test
    fun trustCheckDocumentShowsProviderHelpWhoseContinueOpensTrustCheckActivity() {
        BackendServer().use { server ->
            val activity = pickDigitalDocument(server, "DEU",
                "{\"type\":\"TRUST_CHECK\",\"title\":\"Bank A\",\"parts\":[{\"part\":\"DIGITAL\",\"extraction\":\"WEB\",\"options\":{\"provider\":\"bank-a\"}}]}")
            val model = activity.ixrerexViewModel
            val view = (activity.screen() as TrustCheckHelpFragment).requireView()
            val title = view.findViewById<TextView>(R.id.trust_check_title)
            assertEquals(activity.getString(R.string.ixrerex_di_continue_with_provider, "Bank A"), title.text.toString())
            assertTrue(title.isAccessibilityHeading)
            assertEquals(3, view.findViewById<LinearLayoutCompat>(R.id.steps_container).childCount)

            view.findViewById<android.view.View>(R.id.btn_continue).performClick()
            assertEquals(LoadingView.ViewState.PROGRESS, activity.loadingState!!.viewState)
            PluginHost.waitUntil { shadowOf(Looper.getMainLooper()).idle(); model.scanStep.value == IxrerexScanStep.THIRD_PARTY_VERIFICATION }
            // ATTACH_ACTIVITY made the screen hand its activity to the scan part, which opened the provider there
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(TrustCheckActivity::class.java.name, started.component!!.className)
            assertTrue(started.getStringExtra("TRUST_CHECK_URL")!!.startsWith(server.baseUrl() + "di/"))
            val part = model.scanPart()!!.scanPart as DigitalIdentityScanPart
            assertSame(part, DigitalIdentityHolder.instance)
            part.cancel()
        }
    }
}
