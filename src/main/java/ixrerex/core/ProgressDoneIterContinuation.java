/*
 * Saves the state of a suspended CompositeCdnDownloadListener.onProgressDone call, with an
 * iterator and a Boolean kept across suspensions; resuming stores the value and re-enters
 * onProgressDone with itself.
 */
package ixrerex.core;

import java.util.Iterator;

public final class ProgressDoneIterContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final CompositeCdnDownloadListener processor;

    public Iterator iterator;

    public Boolean flag;

    public Object result;

    public int label;

    public ProgressDoneIterContinuation(CompositeCdnDownloadListener compositeCdnDownloadListener, kotlin.coroutines.Continuation continuation) {
        this.processor = compositeCdnDownloadListener;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this entry as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.processor.onProgressDone(null, this);
    }
}
