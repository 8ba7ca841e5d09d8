/*
 * Defers error reporting into a coroutine: the captured IxrerexError goes out only when the lambda
 * is invoked under a continuation, and the controller interface is fetched at that moment rather
 * than at construction.
 */
package ixrerex.core;

import com.ixrerex.core.Controller;
import com.ixrerex.sdk.error.IxrerexError;
import com.ixrerex.sdk.interfaces.IxrerexControllerInterface;

/**
 * Suspend lambda that passes the captured IxrerexError to the controller interface's onError.
 */
public final class IxrerexErrorNotifySuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements functions.CompletionCallback {

    public final Controller controller;
    public final IxrerexError error;

    public IxrerexErrorNotifySuspend(Controller controller, IxrerexError ixrerexError, kotlin.coroutines.Continuation continuation) {
        this.controller = controller;
        this.error = ixrerexError;
        super(1, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        return new IxrerexErrorNotifySuspend(this.controller, this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
        // Builds a new instance for the given continuation and runs it directly with Unit as the
        // resume value.
        return new IxrerexErrorNotifySuspend(this.controller, this.error, continuation).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown, skipping onError.
        kotlin.ResultKt.throwOnFailure(result);
        IxrerexControllerInterface jci = this.controller.getControllerInterface();
        // With no interface registered, the error is not delivered anywhere.
        if (jci != null) {
            jci.onError(this.error);
        }
        return kotlin.Unit.INSTANCE;
    }
}
