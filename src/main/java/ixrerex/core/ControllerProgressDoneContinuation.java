/*
 * Saves the state, with label and result, of a suspended ControllerCdnListener.onProgressDone
 * call; on resume it stores the value and re-enters onProgressDone with itself.
 */
package ixrerex.core;

public final class ControllerProgressDoneContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final ControllerCdnListener processor;

    public ControllerCdnListener source;

    public Object result;

    public int label;

    public ControllerProgressDoneContinuation(ControllerCdnListener controllerCdnListener, kotlin.coroutines.Continuation continuation) {
        this.processor = controllerCdnListener;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume.
        this.label |= Integer.MIN_VALUE;
        return this.processor.onProgressDone(null, this);
    }
}
