package rotation

/** How far a document's corners are from upright: straight, slightly rotated, and the angle in degrees. */
data class RotationCheck(val straight: Boolean, val slightlyRotated: Boolean, val angle: Double)
