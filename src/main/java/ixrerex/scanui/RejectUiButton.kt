/*
 * Text and click listener for one button, used as RejectUiData's optional button.
 */
package ixrerex.scanui

import android.view.View

internal data class RejectUiButton(
    val text: String,
    val clickListener: View.OnClickListener
)
