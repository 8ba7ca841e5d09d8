package com.ixrerex.defaultui.view

import android.view.View
import com.google.android.material.button.MaterialButton

private val TAG = "NfcScanFragment"

internal val USA_COUNTRY_CODES = listOf("USA", "CAN")

/**
 * A hidden button is also disabled, so it cannot be triggered. Showing it enables it again.
 */
internal fun MaterialButton.setVisible(visible: Boolean) {
    if (visible) {
        visibility = View.VISIBLE
        isEnabled = true
    } else {
        visibility = View.GONE
        isEnabled = false
    }
}
