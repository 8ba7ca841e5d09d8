package com.ixrerex.commons.utils

import android.content.Context
import android.content.res.Configuration
import android.view.Surface
import android.view.WindowManager
import com.ixrerex.commons.enums.ScreenAngle

/** Screen orientation facts of the device. */
class DeviceRotationManager(private val context: Context) {

    /** Surface.ROTATION_* of the default display. */
    @Suppress("DEPRECATION")
    val displayRotation: Int
        get() = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation

    val isScreenPortrait: Boolean
        get() = context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    /** The rotation read against the natural orientation, found from the current rotation and orientation. */
    val screenOrientation: ScreenAngle
        get() {
            val rotation = displayRotation
            val naturalPortrait = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) == isScreenPortrait
            return when (rotation) {
                Surface.ROTATION_90 -> if (naturalPortrait) ScreenAngle.LANDSCAPE else ScreenAngle.INVERTED_PORTRAIT
                Surface.ROTATION_180 -> if (naturalPortrait) ScreenAngle.INVERTED_PORTRAIT else ScreenAngle.INVERTED_LANDSCAPE
                Surface.ROTATION_270 -> if (naturalPortrait) ScreenAngle.INVERTED_LANDSCAPE else ScreenAngle.PORTRAIT
                else -> if (naturalPortrait) ScreenAngle.PORTRAIT else ScreenAngle.LANDSCAPE
            }
        }

    companion object {
        /** True on a tablet: smallest screen width of 600 dp or more. */
        @JvmStatic
        fun isTabletDevice(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
    }
}
