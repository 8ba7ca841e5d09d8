/*
 * Continuation state for a suspending ImageProcessorHandler.doProcess call; resuming stores the
 * incoming value and calls doProcess again with this object.
 */
package ixrerex.core;

import com.ixrerex.core.processor.ImageProcessorHandler;

public final class ImageProcessContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public ImageProcessorHandler savedHandler;

    public Object result;

    public int label;

    public final ImageProcessorHandler handler;

    public ImageProcessContinuation(ImageProcessorHandler handler, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null for all six value arguments, with this continuation as the last
        // argument.
        return this.handler.doProcess(null, null, null, null, null, null, this);
    }
}
