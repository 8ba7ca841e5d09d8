/*
 * Three independent flags, each false unless set, forming a metering mode.
 */
package com.ixrerex.commons.camera

data class MeteringMode(
    val af: Boolean = false,
    val ae: Boolean = false,
    val awb: Boolean = false
)
