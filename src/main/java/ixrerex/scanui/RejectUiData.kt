/*
 * Title, an untyped list of tips and an optional button for rejection content.
 */
package ixrerex.scanui

internal data class RejectUiData(
    val title: String,
    val tips: List<*>,
    val button: RejectUiButton?
)
