/*
 * Turns file-system events on a TmpLockFlag's lock file into a Boolean flow, picking a watcher
 * class by OS level and tying its lifetime to the collector.
 */
package ixrerex.core

import android.os.Build
import android.os.FileObserver
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

// Emits false first, then watches the lock file until the flow is closed.
internal fun TmpLockFlag.fileWatchFlow(): Flow<Boolean> = callbackFlow {
    // Android Q and later get lockFile itself; earlier releases get its path string.
    val watcher: FileObserver = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> FileChangeWatcher(
            this,
            this@fileWatchFlow,
            lockFile
        )
        else -> PathChangeWatcher(
            this,
            this@fileWatchFlow,
            lockFile.path
        )
    }

    trySend(false)
    watcher.startWatching()

    awaitClose { watcher.stopWatching() }
}
