package com.ixrerex.core.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LocaleUtilTest {
    @Test
    @Config(qualifiers = "de-rDE")
    fun translatedLocaleIsKept() {
        val context = RuntimeEnvironment.getApplication()
        assertTrue(LocaleUtil.checkForLocalization(context))
        assertEquals("de", LocaleUtil.getLocale(context)?.language)
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    fun untranslatedLocaleFallsBackToUs() {
        val context = RuntimeEnvironment.getApplication()
        assertFalse(LocaleUtil.checkForLocalization(context))
        assertEquals(Locale.US, LocaleUtil.getLocale(context))
    }
}
