package com.ixrerex.core.util

import android.content.Context
import android.content.res.Configuration

/** Device state the SDK's screens adapt to. */
class DeviceUtil {
    fun isDarkModeActive(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

val deviceUtil = DeviceUtil()
