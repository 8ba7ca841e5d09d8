/*
 * Keeps a boolean lock in the file tmp_lock under the environment's data directory. set, check and
 * resultFlow share state only through that file.
 */
package ixrerex.core

import android.content.Context
import android.os.FileObserver
import com.ixrerex.core.environment.Environment
import java.io.File
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class TmpLockFlag(context: Context) : ConditionCheck() {
    internal val lockFile = File(Environment.getDataDirectory(context), "tmp_lock")

    // Emits the current flag whenever the lock file changes.
    val resultFlow: Flow<Boolean>? = callbackFlow {
        // Observes the parent directory and filters by file name. Each collector gets its own
        // observer, which is stopped when collection ends.
        val observer = object : FileObserver(lockFile.parent) {
            override fun onEvent(event: Int, path: String?) {
                if (path == lockFile.name) {
                    trySend(check())
                }
            }
        }
        observer.startWatching()
        awaitClose { observer.stopWatching() }
    }

    /** Sets or clears the flag. */
    fun set(locked: Boolean) = lockFile.writeText(locked.toString())

    /**
     * A missing file reads as false; toBoolean accepts only "true", ignoring case.
     */
    override fun check(): Boolean = (lockFile.takeIf(File::exists)?.readText() ?: "false").toBoolean()
}
