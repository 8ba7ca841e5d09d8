/*
 * Saves the state of a suspended ByteArrayDownloadTask.processInputStream call and, when resumed,
 * stores the resume value and calls that method again with itself.
 */
package ixrerex.core;

import com.ixrerex.core.network.ByteArrayDownloadTask;

public final class ByteArrayDownloadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final ByteArrayDownloadTask task;

    public Object result;

    public int label;

    public ByteArrayDownloadContinuation(ByteArrayDownloadTask byteArrayDownloadTask, kotlin.coroutines.Continuation continuation) {
        this.task = byteArrayDownloadTask;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The set sign bit marks this as a resume, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.task.processInputStream(null, 0, this);
    }
}
