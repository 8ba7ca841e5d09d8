/*
 * Delivers one captured value to a SubscriberWithUpdate's onResult inside a coroutine: invoking
 * the lambda with a continuation makes a bound copy and runs it, calling onResult once and
 * returning Unit.
 */
package ixrerex.core;

import com.ixrerex.core.model.SubscriberWithUpdate;

public final class ResultNotifySuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements functions.CompletionCallback {

    public final SubscriberWithUpdate subscriber;
    public final Object result;

    public ResultNotifySuspend(SubscriberWithUpdate subscriberWithUpdate, Object obj, kotlin.coroutines.Continuation continuation) {
        this.subscriber = subscriberWithUpdate;
        this.result = obj;
        // Arity 1: the lambda takes only the continuation.
        super(1, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        return new ResultNotifySuspend(this.subscriber, this.result, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
        return new ResultNotifySuspend(this.subscriber, this.result, continuation).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before onResult, so the subscriber is not told of a
        // result in that case.
        kotlin.ResultKt.throwOnFailure(result);
        this.subscriber.onResult(this.result);
        return kotlin.Unit.INSTANCE;
    }
}
