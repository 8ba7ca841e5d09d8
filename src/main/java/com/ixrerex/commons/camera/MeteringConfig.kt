/*
 * Pairs a metering point with a metering mode. The nested Builder takes either one in any order
 * and chains through apply, and a later call replaces an earlier one.
 */
package com.ixrerex.commons.camera

data class MeteringConfig(
    val meteringPoint: MeteringPoint,
    val meteringMode: MeteringMode
) {
    class Builder {
        private var point: MeteringPoint? = null
        private var mode: MeteringMode = MeteringMode()

        fun point(meteringPoint: MeteringPoint) = apply { this.point = meteringPoint }
        fun point(x: Float, y: Float, width: Float, height: Float) = point(MeteringPoint(x, y, width, height))
        fun mode(meteringMode: MeteringMode) = apply { this.mode = meteringMode }
        fun mode(af: Boolean = false, ae: Boolean = false, awb: Boolean = false) = mode(MeteringMode(af, ae, awb))
        /**
         * Throws IllegalArgumentException when no point was given, while the mode falls back to
         * all flags false.
         */
        fun build() = MeteringConfig(point ?: throw IllegalArgumentException("meteringPoint is required"), mode)
    }
}
