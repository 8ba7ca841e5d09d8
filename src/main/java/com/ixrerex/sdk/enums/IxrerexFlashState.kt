package com.ixrerex.sdk.enums

/**
 * Possible states for the flashlight.
 */
enum class IxrerexFlashState {
    /** Flash is currently turned off */
    OFF,
    /** Flash is currently turned on */
    ON
}
