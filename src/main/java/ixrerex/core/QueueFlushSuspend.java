/*
 * One-argument suspend lambda that, when invoked under a continuation, calls processQueue on the
 * captured QueueProcessor once and completes with Unit.
 */
package ixrerex.core;

import com.ixrerex.core.api.QueueProcessor;

public final class QueueFlushSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements functions.CompletionCallback {

    public final QueueProcessor processor;

    public QueueFlushSuspend(QueueProcessor queueProcessor, kotlin.coroutines.Continuation continuation) {
        this.processor = queueProcessor;
        super(1, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        return new QueueFlushSuspend(this.processor, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
        // Each call gets its own instance bound to the given continuation, sharing the same
        // processor.
        return new QueueFlushSuspend(this.processor, continuation).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value, so processQueue runs only after a successful start.
        kotlin.ResultKt.throwOnFailure(result);
        this.processor.processQueue();
        return kotlin.Unit.INSTANCE;
    }
}
