/*
 * Wraps delivery of one captured Throwable to a SubscriberWithUpdate's onError as a one-argument
 * suspend lambda; running it calls onError once and returns Unit.
 */
package ixrerex.core;

import com.ixrerex.core.model.SubscriberWithUpdate;

public final class ErrorNotifySuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements functions.CompletionCallback {

    public final SubscriberWithUpdate subscriber;
    public final Throwable error;

    public ErrorNotifySuspend(SubscriberWithUpdate subscriberWithUpdate, Throwable th, kotlin.coroutines.Continuation continuation) {
        this.subscriber = subscriberWithUpdate;
        this.error = th;
        // Arity 1: the lambda's only parameter is the continuation it runs under.
        super(1, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        return new ErrorNotifySuspend(this.subscriber, this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
        // Each invocation copies the captured subscriber and error into a new instance bound to
        // the given continuation, then runs it at once.
        return new ErrorNotifySuspend(this.subscriber, this.error, continuation).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        this.subscriber.onError(this.error);
        return kotlin.Unit.INSTANCE;
    }
}
