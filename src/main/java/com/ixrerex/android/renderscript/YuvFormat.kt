/*
 * Maps the two supported YUV layouts to their Android ImageFormat constants.
 */
package com.ixrerex.android.renderscript

import android.graphics.ImageFormat

internal enum class YuvFormat(val value: Int) {
    NV21(ImageFormat.NV21),
    YV12(ImageFormat.YV12),
}
