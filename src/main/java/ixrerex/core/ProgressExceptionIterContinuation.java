/*
 * Saves the state of a suspended CompositeCdnDownloadListener.onProgressException call, with an
 * iterator and the Exception kept across suspensions; resuming stores the value and calls
 * onProgressException again with itself.
 */
package ixrerex.core;

import java.util.Iterator;

public final class ProgressExceptionIterContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final CompositeCdnDownloadListener processor;

    public Iterator iterator;

    public Exception error;

    public Object result;

    public int label;

    public ProgressExceptionIterContinuation(CompositeCdnDownloadListener compositeCdnDownloadListener, kotlin.coroutines.Continuation continuation) {
        this.processor = compositeCdnDownloadListener;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.processor.onProgressException(null, this);
    }
}
