/*
 * Decides whether the app's resources are translated for the device language and picks the locale
 * to report. That is the device's first configured locale when the check passes, otherwise
 * Locale.US.
 */
package com.ixrerex.core.util

import android.content.Context
import android.content.res.Configuration
import com.ixrerex.core.R
import java.util.Locale

internal object LocaleUtil {

    fun checkForLocalization(context: Context): Boolean {
        // Stays true when any step below throws.
        var checkResult = true
        try {
            val newConfig = Configuration(context.resources.configuration)

            newConfig.setLocale(Locale.ENGLISH)

            val deviceContext = context.createConfigurationContext(newConfig)

            val resources = deviceContext.resources
            val englishPassportString = resources.getString(R.string.ixrerex_idtype_pp)

            val ourResources = context.resources
            val ourPassportString = ourResources.getString(R.string.ixrerex_idtype_pp)

            // Equal strings mean the current resources gave the English passport text. If the
            // device language is not English, this is treated as missing localization and the
            // check fails.
            if (englishPassportString == ourPassportString) {
                if (context.applicationContext.resources.configuration.locales.get(0)?.language != Locale.ENGLISH.language) {
                    checkResult = false
                }
            }
        } catch (e: Exception) {
        }
        return checkResult
    }

    fun getLocale(context: Context): Locale? {
        var currentLocale = Locale.US
        if (checkForLocalization(context)) {
            currentLocale = context.applicationContext.resources.configuration.locales.get(0)
        }

        return currentLocale
    }
}
