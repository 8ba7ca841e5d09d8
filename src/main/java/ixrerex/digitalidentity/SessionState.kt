/*
 * Pairs the latest navigation event with the latest lifecycle event as one flow value.
 */
package ixrerex.digitalidentity

import androidx.lifecycle.Lifecycle

internal data class SessionState(val navigationEvent: Int, val lifecycleEvent: Lifecycle.Event)
