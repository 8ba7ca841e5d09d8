package ixrerex.core;

import com.ixrerex.core.api.QueueProcessor;

/**
 * Suspend lambda that calls processQueue on the captured processor once, when the coroutine body
 * runs.
 */
public final class QueueFlushSuspend extends coroutines.SuspendLambdaBase implements functions.CompletionCallback {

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
        return new QueueFlushSuspend(this.processor, continuation).invokeSuspend(common.UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so the queue is not processed.
        results.ResultHelper.throwOnFailure(result);
        // Runs within the coroutine that launched this lambda.
        this.processor.processQueue();
        return common.UnitValue.INSTANCE;
    }
}
