package com.ixrerex.commons.enums

/** Orientation of the screen content, from the display rotation and the device's natural orientation. */
enum class ScreenAngle {
    PORTRAIT,
    LANDSCAPE,
    INVERTED_PORTRAIT,
    INVERTED_LANDSCAPE
}
