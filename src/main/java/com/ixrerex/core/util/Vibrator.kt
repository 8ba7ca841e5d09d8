/*
 * Vibrates the device once for the given duration, choosing the vibrator service and call by API
 * level. Any exception is swallowed and Unit is returned.
 */
package com.ixrerex.core.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.VibratorManager
import com.ixrerex.core.interfaces.VibratorInterface

internal class Vibrator : VibratorInterface {
    @SuppressLint("MissingPermission")
    override fun vibrate(context: Context, milliseconds: Long) = try {
        // From API 31 the vibrator comes from VibratorManager. Older versions use the deprecated
        // VIBRATOR_SERVICE.
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator
        }
        // VibrationEffect exists only from API 26, so older devices use the plain duration call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            @Suppress("DEPRECATION")
            vibrator.vibrate(milliseconds)
        } else {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
        }
        Unit
    } catch (e: Exception) {
        Unit
    }
}
