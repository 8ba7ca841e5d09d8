/*
 * Names where an NFC chip sits, or that it is unknown.
 */
package com.ixrerex.defaultui.view.nfcanimation

enum class NfcChipLocation {
    TOP,
    CENTER,
    BOTTOM,
    UNKNOWN
}
