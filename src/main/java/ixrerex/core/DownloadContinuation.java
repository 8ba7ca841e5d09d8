/*
 * Continuation state for a suspending DownloadTask.download call. Resuming records the incoming
 * value in result and calls download again with this object, so download can read the fields saved
 * here.
 */
package ixrerex.core;

import com.ixrerex.core.network.DownloadServiceInterface;
import com.ixrerex.core.network.DownloadTask;

public final class DownloadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    /**
     * savedObject and service keep values across a suspension point.
     */
    public Object savedObject;

    public DownloadServiceInterface service;

    public Object result;

    public int label;

    public final DownloadTask task;

    public DownloadContinuation(DownloadTask task, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.task = task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.task.download(this);
    }
}
