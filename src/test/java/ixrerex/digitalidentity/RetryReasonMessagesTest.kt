package ixrerex.digitalidentity

import com.ixrerex.core.MobileContext
import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.digitalidentity.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RetryReasonMessagesTest {
    @Test
    fun eachRetryReasonGivesItsMessage() {
        val app = RuntimeEnvironment.getApplication()
        val context = MobileContext(app, AuthorizationModel.SessionKey())
        val expected = mapOf(
            501 to R.string.ixrerex_di_retry_expire,
            503 to R.string.ixrerex_di_retry_service_error,
            502 to R.string.ixrerex_di_retry_third_party_verification_error,
            2 to R.string.ixrerex_error_case_cancelled,
            7 to R.string.ixrerex_di_retry_unknown,
        )
        expected.forEach { (reason, id) ->
            assertEquals(app.getString(id), RetryReasonMessages.getRetryReasonMessage(reason, context))
        }
    }
}
