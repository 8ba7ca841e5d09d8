package com.ixrerex.commons.utils

import android.content.Context

/** Screen orientation facts of the device. */
class DeviceRotationManager {
    companion object {
        /** True on a tablet: smallest screen width of 600 dp or more. */
        @JvmStatic
        fun isTabletDevice(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
    }
}
