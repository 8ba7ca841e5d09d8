package com.ixrerex.core.environment

import android.content.Context
import java.io.File

/** Device environment of the SDK. */
object Environment {
    /** Private folder of the SDK's session files. */
    @JvmStatic
    fun getDataDirectory(context: Context): File =
        File(context.filesDir, "ixrerex").apply { mkdirs() }
}
