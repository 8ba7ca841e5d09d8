/*
 * Wraps a plain suspend block as a CoroutineScope-receiver lambda, ignoring the scope.
 */
package ixrerex.core

import kotlinx.coroutines.CoroutineScope

public fun suspendTaskCoroutine(block: suspend () -> Unit): suspend CoroutineScope.() -> Unit = {
        block()
    }
