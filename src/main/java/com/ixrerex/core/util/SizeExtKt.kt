/*
 * Android Size helpers that give the width-to-height ratio as a float and convert to the commons
 * camera Size.
 */
package com.ixrerex.core.util

import android.util.Size

val Size.ratio
    get() = width.toFloat() / height

fun Size.toIxrerexSize() =
    com.ixrerex.commons.camera.Size(width, height)
