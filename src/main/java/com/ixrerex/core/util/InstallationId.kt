package com.ixrerex.core.util

import android.content.Context
import java.util.UUID

/** An id made once per installation and kept in the SDK's preferences. */
fun DeviceUtil.installationId(context: Context): String {
    val prefs = context.getSharedPreferences("ixrerex_installation", Context.MODE_PRIVATE)
    return prefs.getString("installationId", null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString("installationId", it).apply() }
}
