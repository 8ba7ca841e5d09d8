/*
 * Watches a path given as a string; on each reported event it reads TmpLockFlag.check and sends
 * the result to the producer scope through LockStateChannel.sendLockState.
 */
package ixrerex.core;

import android.os.FileObserver;

public final class PathChangeWatcher extends FileObserver
{
    public final kotlinx.coroutines.channels.ProducerScope<Boolean> callback;
    public final TmpLockFlag checker;

    public PathChangeWatcher(kotlinx.coroutines.channels.ProducerScope<Boolean> callback, TmpLockFlag checker, String str)
    {
        // The mask 2 limits events to FileObserver.MODIFY.
        super(str, 2);
        this.callback = callback;
        this.checker = checker;
    }

    @Override
    public final void onEvent(int event, String path)
    {
                Boolean state = this.checker.check();
        LockStateChannel.sendLockState(this.callback, state);
    }
}
