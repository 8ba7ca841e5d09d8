package ixrerex.core

import kotlinx.coroutines.flow.first

// Suspends until the lock flag reports true.
internal suspend fun ConditionCheck.pollLock() {
    // Returns at once if the lock is already set.
    if (check()) return
    // Throws for a ConditionCheck that is not a TmpLockFlag. A null flow returns without waiting.
    val resultFlow = (this as TmpLockFlag).resultFlow ?: return
    resultFlow.first { it }
}
