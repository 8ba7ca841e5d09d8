/*
 * Runs as a one-argument suspend lambda that, once invoked under a continuation, hands the
 * captured result to the Controller's current controller interface; the interface is looked up at
 * run time, not when the lambda is built.
 */
package ixrerex.core;

import com.ixrerex.core.Controller;
import com.ixrerex.sdk.interfaces.IxrerexControllerInterface;
import com.ixrerex.sdk.result.IxrerexResult;

/**
 * Suspend lambda that passes the captured IxrerexResult to the controller interface's onFinished.
 */
public final class FinishedNotifySuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements functions.CompletionCallback {

    public final Controller controller;
    public final IxrerexResult result;

    public FinishedNotifySuspend(Controller controller, IxrerexResult ixrerexResult, kotlin.coroutines.Continuation continuation) {
        this.controller = controller;
        this.result = ixrerexResult;
        super(1, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        return new FinishedNotifySuspend(this.controller, this.result, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
        // A fresh instance per call keeps each run's continuation separate while sharing the same
        // controller and result.
        return new FinishedNotifySuspend(this.controller, this.result, continuation).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so onFinished is not reached.
        kotlin.ResultKt.throwOnFailure(result);
        IxrerexControllerInterface jci = this.controller.getControllerInterface();
        // With no interface set, the result is dropped silently.
        if (jci != null) {
            jci.onFinished(this.result);
        }
        return kotlin.Unit.INSTANCE;
    }
}
