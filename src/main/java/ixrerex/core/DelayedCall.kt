/*
 * Polls the owner's lock for at most 1000 ms and drops the poll without a result if it times out.
 */
package ixrerex.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

internal class DelayedCall(private val owner: TmpLockFlag) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withTimeoutOrNull(1000L) { owner.pollLock() }
    }
}
