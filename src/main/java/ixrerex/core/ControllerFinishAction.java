/*
 * Delivers a finished scan result to the controller's listener from inside a coroutine. Each
 * instance captures a Controller and an IxrerexResult. invoke clones the action onto the supplied
 * continuation and runs the body immediately; the body hands the result to onFinished and returns
 * Unit in one pass.
 */
package ixrerex.core;

import com.ixrerex.core.Controller;
import com.ixrerex.sdk.interfaces.IxrerexControllerInterface;
import com.ixrerex.sdk.result.IxrerexResult;

import coroutine.SuspendLambdaBase;
import functions.CompletionCallback;
import unit.UnitValue;
import result.ResultHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ControllerFinishAction extends SuspendLambdaBase implements CompletionCallback {

    public final Controller controller;
    public final IxrerexResult result;

    public ControllerFinishAction(Controller controller, IxrerexResult ixrerexResult, Continuation continuation) {
        super(1, continuation);
        this.controller = controller;
        this.result = ixrerexResult;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ControllerFinishAction(this.controller, this.result, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return new ControllerFinishAction(this.controller, this.result, (Continuation) continuation).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the resume value, so onFinished is skipped in that case.
        ResultHelper.throwOnFailure(result);
        IxrerexControllerInterface ixrerexControllerInterface = this.controller.getControllerInterface();
        // With no listener registered, the result is dropped without any call.
        if (ixrerexControllerInterface != null) {
            ixrerexControllerInterface.onFinished(this.result);
        }
        return UnitValue.INSTANCE;
    }
}
