/*
 * Converts between dp, sp and pixels using the context's display metrics.
 */
package com.ixrerex.commons.utils

import android.content.Context
import android.util.TypedValue

import kotlin.math.roundToInt

/**
 * The result is rounded to the nearest pixel.
 */
internal fun Int.dpToPx(c: Context) =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), c.resources.displayMetrics).roundToInt()

@JvmName("dpToPxOf")
internal fun dpToPx(dp: Int, c: Context) = dp.dpToPx(c)

/**
 * Divides by densityDpi/160, so at 480 dpi 90 px gives 30 dp. Any fraction is dropped, not
 * rounded.
 */
internal fun Int.pxToDp(c: Context) =
    (this / (c.resources.displayMetrics.densityDpi / 160f)).toInt()

internal fun Float.spToPx(c: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, c.resources.displayMetrics)
