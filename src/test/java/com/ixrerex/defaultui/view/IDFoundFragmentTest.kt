package com.ixrerex.defaultui.view

import android.widget.TextView
import com.ixrerex.backend.BackendServer
import com.ixrerex.core.models.LegalStatementModel
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.document.IxrerexLookupResult
import com.ixrerex.sdk.enums.IxrerexScanStep
import ixrerex.core.IdCredentialDataModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IDFoundFragmentTest {
    @Test
    fun showsLookedUpIdAndContinueConsentsWhileScanManuallyDeclinesAndSkips() {
        BackendServer().use { server ->
            val data = IdCredentialDataModel("id1", emptyList(), null, null, null, null, emptyList(), 0)
            data.lookupState.lookupResult = IxrerexLookupResult(IxrerexDocumentType.PASSPORT, LegalStatementModel("Use my stored ID"))
            val screen = IDFoundFragment()
            val activity = MethodSelectionFragmentTest.open(server, screen) { }.also { it.ixrerexViewModel.credential = IxrerexIDCredential(data) }
            activity.supportFragmentManager.beginTransaction().detach(screen).commitNow()
            activity.supportFragmentManager.beginTransaction().attach(screen).commitNow()
            val view = screen.requireView()
            val model = activity.ixrerexViewModel

            assertEquals("Passport", view.findViewById<TextView>(R.id.id_title).text.toString())
            assertEquals("Use my stored ID", view.findViewById<TextView>(R.id.legal_statement_text).text.toString())

            view.findViewById<android.view.View>(R.id.btn_continue).performClick()
            assertEquals(true, data.lookupState.legalStatementAccepted)
            assertEquals(true, model.controller.dataManager[LegalStatementModel::class.java].consent)
            assertEquals(false, model.savedStateHandle.get<Boolean>("currentSelectionSkipped"))
            assertEquals(IxrerexScanStep.NEXT_PART, model.scanStep.value)

            view.findViewById<android.view.View>(R.id.btn_scan_id_manually).performClick()
            assertEquals(false, data.lookupState.legalStatementAccepted)
            assertEquals(true, model.savedStateHandle.get<Boolean>("currentSelectionSkipped"))
        }
    }
}
