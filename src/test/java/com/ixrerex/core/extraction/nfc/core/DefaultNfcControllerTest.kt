package com.ixrerex.core.extraction.nfc.core

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.extraction.nfc.core.communication.TagAccessSpec
import com.ixrerex.core.extraction.nfc.core.data.ReadResult
import com.ixrerex.core.extraction.nfc.core.data.Verdict
import com.ixrerex.core.extraction.nfc.core.models.CertificateModel
import com.ixrerex.core.interfaces.VibratorInterface
import com.ixrerex.core.model.SubscriberWithUpdate
import com.ixrerex.core.models.NfcSettingsModel
import com.ixrerex.core.models.TimeModel
import com.ixrerex.core.scope.DefaultScopeProvider
import com.ixrerex.core.util.Vibrator
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DefaultNfcControllerTest {

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(check())
    }

    @Test
    fun readerModeRunsTagReadAndStops() {
        ShadowNfcAdapter.setNfcHardwareExists(true)
        val controller = DefaultNfcController()
        ServiceLocator.setServiceImplementation(VibratorInterface::class.java, Vibrator())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        assertTrue(controller.hasNfcFeature(activity))
        val adapter = shadowOf(NfcAdapter.getDefaultAdapter(activity))
        val errors = mutableListOf<ReadResult>()
        val failed = CountDownLatch(1)
        val subscriber = object : SubscriberWithUpdate<ReadResult, ReadResult> {
            override fun onUpdate(update: ReadResult) {}
            override fun onResult(result: ReadResult?) {}
            override fun onError(error: Throwable) { errors += error as ReadResult; failed.countDown() }
        }
        controller.start(activity, DefaultScopeProvider(mainDispatcher = Dispatchers.Unconfined), subscriber,
            TagAccessSpec("C01X00T47", Date(0), Date(), "DEU"), NfcSettingsModel(), CertificateModel(), TimeModel())
        waitFor { adapter.isInReaderMode }
        assertTrue(controller.isEnabled)

        adapter.dispatchTagDiscovered(Tag.createMockTag(byteArrayOf(1), intArrayOf(3), arrayOf(Bundle()), 0L))
        assertTrue(failed.await(5, TimeUnit.SECONDS))
        assertEquals(Verdict.ERROR, errors.single().verdict)

        controller.stop()
        waitFor { !adapter.isInReaderMode }
        assertFalse(controller.isEnabled)
        waitFor { controller.caller == null }
    }
}
