package ixrerex.core

import java.math.BigDecimal
import java.math.RoundingMode

/** Rounds half-up to a number of decimals, for the values that go into upload JSON. */
object DecimalRounder {
    @JvmStatic
    fun round(value: Number, decimals: Int): Double =
        BigDecimal.valueOf(value.toDouble()).setScale(decimals, RoundingMode.HALF_UP).toDouble()
}

fun Number.round(decimals: Int): Double = DecimalRounder.round(this, decimals)
