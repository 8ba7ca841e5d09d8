/*
 * Saves the state of a suspended ControllerCdnListener.onProgressException call; on resume the
 * value goes into error and onProgressException is re-entered with this continuation.
 */
package ixrerex.core;

public final class ProgressExceptionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final ControllerCdnListener processor;

    public ControllerCdnListener source;

    public Object error;

    public int label;

    public ProgressExceptionContinuation(ControllerCdnListener controllerCdnListener, kotlin.coroutines.Continuation continuation) {
        this.processor = controllerCdnListener;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object error) {
        this.error = error;
        // The sign bit flags a resume, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.processor.onProgressException(null, this);
    }
}
