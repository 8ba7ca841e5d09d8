package com.ixrerex.core.environment

import android.content.Context
import android.os.Build
import com.ixrerex.commons.log.Log
import com.ixrerex.liveness.DaClientNative

/**
 * Loads the DA client (liveness) native library; with [enforceArm64] only on 64-bit ARM devices.
 * False when the device does not qualify or the library cannot be loaded.
 */
fun Environment.loadDaClientLib(context: Context, enforceArm64: Boolean = false): Boolean {
    if (enforceArm64 && Build.SUPPORTED_64_BIT_ABIS.none { it == "arm64-v8a" } && Build.SUPPORTED_ABIS.none { it == "arm64-v8a" }) {
        Log.w("Environment", "DA client needs arm64-v8a")
        return false
    }
    return try {
        DaClientNative.load()
    } catch (e: UnsatisfiedLinkError) {
        Log.w("Environment", "DA client library not loaded: ${e.message}")
        false
    }
}
