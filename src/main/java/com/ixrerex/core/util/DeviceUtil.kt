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

    /** True for a debuggable build of the app. */
    fun isDebug(context: Context): Boolean =
        context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** True while a screen reader explores by touch (TalkBack). */
    fun isTalkbackEnabled(context: Context): Boolean =
        context.getSystemService(android.view.accessibility.AccessibilityManager::class.java)
            ?.let { it.isEnabled && it.isTouchExplorationEnabled } == true
}

val deviceUtil = DeviceUtil()
