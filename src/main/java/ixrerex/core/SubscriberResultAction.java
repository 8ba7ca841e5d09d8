/*
 * Coroutine body that hands one stored value to one Subscriber's onResult. invoke clones the
 * action onto the given continuation and runs it immediately; the body completes in one pass and
 * returns Unit.
 */
package ixrerex.core;

import com.ixrerex.core.model.Subscriber;

import coroutine.SuspendLambdaBase;
import functions.CompletionCallback;
import unit.UnitValue;
import result.ResultHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SubscriberResultAction extends SuspendLambdaBase implements CompletionCallback {

    public final Subscriber subscriber;
    /**
     * Any object, including null, is passed through unchanged.
     */
    public final Object result;

    public SubscriberResultAction(Subscriber subscriber, Object value, Continuation continuation) {
        super(1, continuation);
        this.subscriber = subscriber;
        this.result = value;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new SubscriberResultAction(this.subscriber, this.result, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return new SubscriberResultAction(this.subscriber, this.result, (Continuation) continuation).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown, so onResult is not called.
        ResultHelper.throwOnFailure(result);
        // Exceptions from onResult propagate to the coroutine.
        this.subscriber.onResult(this.result);
        return UnitValue.INSTANCE;
    }
}
