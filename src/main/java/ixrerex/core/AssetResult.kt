/*
 * Pairs a mutable path with an atomic flag that starts false.
 */
package ixrerex.core

import java.util.concurrent.atomic.AtomicBoolean

internal data class AssetResult(
    var path: String
) {
    val released: AtomicBoolean = AtomicBoolean(false)
}
