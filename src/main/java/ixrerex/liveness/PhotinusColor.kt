/*
 * Holds an Int color together with its no-argument onApplied callback.
 */
package ixrerex.liveness

data class PhotinusColor(
    val color: Int,
    val onApplied: () -> Unit
)
