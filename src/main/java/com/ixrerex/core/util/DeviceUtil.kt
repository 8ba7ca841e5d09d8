package com.ixrerex.core.util

import android.content.Context
import android.content.res.Configuration

/** Device state the SDK's screens adapt to. */
class DeviceUtil {
    fun isDarkModeActive(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** False when the user turned animations off (animator duration scale 0). */
    fun areAnimationsEnabled(context: Context?): Boolean =
        context == null || android.provider.Settings.Global.getFloat(context.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f
}

val deviceUtil = DeviceUtil()
