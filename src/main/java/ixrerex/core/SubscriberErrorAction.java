/*
 * Coroutine body that passes one stored Throwable to one Subscriber's onError. invoke clones the
 * action onto the supplied continuation and runs it at once; the body finishes in one pass and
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

public final class SubscriberErrorAction extends SuspendLambdaBase implements CompletionCallback {

    public final Subscriber subscriber;
    public final Throwable error;

    public SubscriberErrorAction(Subscriber subscriber, Throwable error, Continuation continuation) {
        super(1, continuation);
        this.subscriber = subscriber;
        this.error = error;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new SubscriberErrorAction(this.subscriber, this.error, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return new SubscriberErrorAction(this.subscriber, this.error, (Continuation) continuation).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in the resume value is rethrown here, in place of delivering the stored error.
        ResultHelper.throwOnFailure(result);
        // The stored error is handed over as a value, not thrown, so the coroutine completes
        // normally unless onError itself throws.
        this.subscriber.onError(this.error);
        return UnitValue.INSTANCE;
    }
}
