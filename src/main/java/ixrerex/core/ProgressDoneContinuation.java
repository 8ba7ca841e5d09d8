/*
 * Saves the state of a suspended CdnDownloadRemover.onProgressDone call and re-enters that method
 * with itself on resume, after storing the resume value.
 */
package ixrerex.core;

public final class ProgressDoneContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final CdnDownloadRemover processor;

    public CdnDownloadRemover source;

    public Object result;

    public int label;

    public ProgressDoneContinuation(CdnDownloadRemover cdnDownloadRemover, kotlin.coroutines.Continuation continuation) {
        this.processor = cdnDownloadRemover;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags the call as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.processor.onProgressDone(null, this);
    }
}
