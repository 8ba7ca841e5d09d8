package com.ixrerex.sdk.data

import java.io.Serializable

/** A tilt request of the ID scan: the card's current angle and the angle it is to be tilted to (degrees). */
data class IxrerexTiltState(val currentAngle: Int, val targetAngle: Int) : Serializable
