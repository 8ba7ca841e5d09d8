package com.ixrerex.core.interfaces

import com.ixrerex.core.Injected

/** Short vibration, e.g. when an NFC tag is found. */
@Injected
interface VibratorInterface {
    fun vibrate(context: android.content.Context, milliseconds: Long)
}
