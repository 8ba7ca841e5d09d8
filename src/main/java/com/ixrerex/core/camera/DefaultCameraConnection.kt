/*
 * Tests camera access by creating a 1x1 YUV ImageReader; success gives empty data, and any
 * exception gives its formatted stack trace.
 */
package com.ixrerex.core.camera

import android.annotation.SuppressLint
import android.graphics.ImageFormat
import android.media.ImageReader
import ixrerex.core.formatStackTrace

class DefaultCameraConnection: CameraConnectionInterface {

    @SuppressLint("MissingPermission")
    override fun get(): CameraConnectionData {
        return try {
            // The reader is closed at once, since only whether creation throws matters.
            ImageReader.newInstance(1, 1, ImageFormat.YUV_420_888, 1).close()
            CameraConnectionData()
        } catch (e: Exception) {
            // keep only stack frames that belong to the SDK
            CameraConnectionData(e.formatStackTrace(::isSdkFrame))
        }
    }

    companion object {
        /**
         * Used as the filter for formatStackTrace; matches class names with either prefix.
         */
        @JvmStatic
        fun isSdkFrame(it: StackTraceElement) = it.className.startsWith("com.ixrerex") || it.className.startsWith("ixrerex.")
    }
}
