/*
 * One-shot coroutine body of arity 2, bound to a PhysicalIdScanPart, that requests the camera and
 * then starts the part's sensor proxy with the controller's context. It completes in a single run
 * and returns Unit without suspending.
 */
package ixrerex.core;

import coroutine.SuspendLambdaBase;
import functions.BinaryFunction;
import unit.UnitValue;
import result.ResultHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CameraStartAction extends SuspendLambdaBase implements BinaryFunction {

    public final PhysicalIdScanPart owner;

    public CameraStartAction(PhysicalIdScanPart physicalIdScanPart, Continuation continuation) {
        super(2, continuation);
        this.owner = physicalIdScanPart;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new CameraStartAction(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Ignores the scope argument, builds a fresh instance on the given continuation and runs
        // its body at once.
        return new CameraStartAction(this.owner, (Continuation) continuation).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before the camera is touched.
        ResultHelper.throwOnFailure(result);
        this.owner.requestCamera();
        this.owner.sensorProxy.start(this.owner.getController().getContext());
        return UnitValue.INSTANCE;
    }
}
