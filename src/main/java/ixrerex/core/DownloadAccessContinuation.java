/*
 * Continuation state for a suspending DownloadTask.execute call. The fields keep values across a
 * suspension, and resuming stores the incoming value and calls execute again with this object.
 */
package ixrerex.core;

import com.ixrerex.core.network.DownloadTask;

public final class DownloadAccessContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
    public final DownloadTask task;
    /**
     * Holds the value this continuation was last resumed with.
     */
    public Object response;
    public Object data;
    public int state;
    public Object result;

    public DownloadAccessContinuation(DownloadTask task, kotlin.coroutines.Continuation continuation)
    {
        super(continuation);
        this.task = task;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        this.response = obj;
        // flags the continuation as resumed
        this.state |= Integer.MIN_VALUE;
        return this.task.execute(this);
    }
}
