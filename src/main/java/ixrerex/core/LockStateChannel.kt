@file:JvmName("LockStateChannel")

package ixrerex.core

import kotlinx.coroutines.channels.ProducerScope

/** Hands the lock flag's state to the flow that watches the lock file (for the Java watchers). */
fun sendLockState(channel: ProducerScope<Boolean>, state: Boolean) {
    channel.trySend(state)
}
