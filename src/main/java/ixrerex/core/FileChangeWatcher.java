/*
 * Watches one File; on each reported event it reads the TmpLockFlag's current state and sends it
 * to the producer scope through LockStateChannel.
 */
package ixrerex.core;

import android.os.FileObserver;

import java.io.File;

public final class FileChangeWatcher extends FileObserver
{
    public final kotlinx.coroutines.channels.ProducerScope<Boolean> callback;
    public final TmpLockFlag checker;

    public FileChangeWatcher(kotlinx.coroutines.channels.ProducerScope<Boolean> callback, TmpLockFlag checker, File file)
    {
        // The mask 2 is FileObserver.MODIFY, so only content changes reach onEvent.
        super(file, 2);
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
