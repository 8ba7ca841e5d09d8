package com.ixrerex.core.api.calls

import com.ixrerex.backend.BackendServer
import com.ixrerex.core.Controller
import com.ixrerex.core.models.DigitalIdentityModel
import com.ixrerex.core.models.DigitalIdentityResultModel
import com.ixrerex.core.models.ReusableIdLookupResult
import com.ixrerex.core.scope.DefaultScopeProvider
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType
import ixrerex.core.ApiEndpoints
import ixrerex.core.MultipartHeaders
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DigitalIdentityCallsTest {
    @Test
    fun digitalIdentityAndReusableIdCallsFollowTheBackend() {
        BackendServer().use { server ->
            ApiEndpoints.baseUrl = server.baseUrl()
            val controller = Controller(RuntimeEnvironment.getApplication(), server.issueCustomerToken(), null, DefaultScopeProvider())
            runBlocking { controller.loadSettings() }
            val backend = controller.backendManager
            val jwt = controller.authorizationModel.token
            val di = mapOf("" to jwt, "DIGITAL_ID_TYPE" to IxrerexDigitalDocumentType.TRUST_CHECK, "COUNTRY" to "AUT")

            val start = backend.call(DigitalIdentityCall::class.java, di) as DigitalIdentityModel
            assertTrue(start.url.endsWith("redirect=ixrerex-digital-identity://trust_check"))
            assertEquals("AUT", start.country)
            // A Turkish phone lowercases I to a dotless i: the eIDAS redirect still names the link the app receives.
            val locale = java.util.Locale.getDefault()
            java.util.Locale.setDefault(java.util.Locale.forLanguageTag("tr-TR"))
            val eidas = try { backend.call(DigitalIdentityCall::class.java, di + ("DIGITAL_ID_TYPE" to IxrerexDigitalDocumentType.EIDAS)) as DigitalIdentityModel }
                finally { java.util.Locale.setDefault(locale) }
            assertTrue(eidas.url.endsWith("redirect=ixrerex-digital-identity://eidas"))
            assertEquals(DigitalIdentityResultModel.Decision.PENDING, (backend.call(DigitalIdentityResultCall::class.java, di) as DigitalIdentityResultModel).status)
            com.ixrerex.defaultui.IxrerexActivityTest.visit(start.url)
            assertEquals(DigitalIdentityResultModel.Decision.SUCCESS, (backend.call(DigitalIdentityResultCall::class.java, di) as DigitalIdentityResultModel).status)

            val face = "face".toByteArray()
            val answer = backend.uploadParts { it(MultipartHeaders.buildPartHeaders("face", face.size, "image/jpeg"), face, 0) } as JSONObject
            server.fileIdentity(answer.getString("lookupId"), "PASSPORT")
            val lookup = backend.call(ReusableIdLookupCall::class.java, mapOf("KEY_LOOKUP_ID" to answer.getString("lookupId"))) as ReusableIdLookupResult
            assertTrue(lookup.found)
            assertFalse((backend.call(ReusableIdLookupCall::class.java, mapOf("KEY_LOOKUP_ID" to "unknown")) as ReusableIdLookupResult).found)
        }
    }
}
