package com.ixrerex.core.extraction.nfc.core.communication

import android.nfc.Tag
import android.os.Bundle
import com.ixrerex.core.extraction.nfc.core.PassportFactory
import com.ixrerex.core.extraction.nfc.core.data.ReadResult
import com.ixrerex.core.extraction.nfc.core.data.ReadState
import com.ixrerex.core.extraction.nfc.core.models.CertificateModel
import com.ixrerex.core.model.SubscriberWithUpdate
import com.ixrerex.core.models.NfcSettingsModel
import com.ixrerex.core.models.TimeModel
import com.ixrerex.core.scope.DefaultScopeProvider
import kotlinx.coroutines.Dispatchers
import net.sf.scuba.smartcards.CardServiceException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PassportAuthenticatorTest {

    private fun read(idNumber: String): List<ReadResult> {
        // A stand-in ISO-DEP tag (tech 3) whose chip never answers.
        val tag = Tag.createMockTag(byteArrayOf(1, 2, 3, 4), intArrayOf(3), arrayOf(Bundle()), 0L)
        val spec = TagAccessSpec(idNumber, Date(0), Date(), "DEU")
        val errors = mutableListOf<ReadResult>()
        val done = CountDownLatch(1)
        val authenticator = PassportAuthenticator(DefaultScopeProvider(mainDispatcher = Dispatchers.Unconfined),
            NfcSettingsModel(), CertificateModel(), PassportFactory(tag, TimeModel()), spec)
        authenticator.subscribe(object : SubscriberWithUpdate<ReadResult, ReadResult> {
            override fun onUpdate(update: ReadResult) {}
            override fun onResult(result: ReadResult?) {}
            override fun onError(error: Throwable) { errors += error as ReadResult; done.countDown() }
        })
        authenticator.start()
        assertTrue(done.await(10, TimeUnit.SECONDS))
        ShadowLooper.idleMainLooper()
        while (authenticator.isRunning()) Thread.sleep(10)
        return errors
    }

    @Test
    fun missingDocumentNumberFailsBac() {
        val error = read("").first()
        assertEquals(ReadState.BAC_CHECK, error.state)
        assertTrue(error.isError() && error.throwable is CardServiceException)
    }
}
