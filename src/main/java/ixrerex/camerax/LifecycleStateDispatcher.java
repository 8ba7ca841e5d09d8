/*
 * Coroutine body that moves a camera lifecycle observer's registry to one fixed Lifecycle.State.
 * The observer and the target state are captured when the object is built. create copies both into
 * a new instance bound to the supplied continuation, and invoke runs that copy's invokeSuspend
 * once with Unit. A failed incoming result is rethrown before the state is applied.
 */
package ixrerex.camerax;

import unit.UnitValue;

public final class LifecycleStateDispatcher extends coroutine.SuspendLambdaBase implements functions.BinaryFunction {
    public final androidx.lifecycle.Lifecycle.State state;
    public final CameraLifecycleObserver stateController;

    public LifecycleStateDispatcher(CameraLifecycleObserver cameraLifecycleObserver, androidx.lifecycle.Lifecycle.State state, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.stateController = cameraLifecycleObserver;
        this.state = state;
    }

    @Override // coroutines.BaseContinuation
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        // Reusing the same state means every copy applies the value chosen when the first instance
        // was built, whatever argument create receives.
        LifecycleStateDispatcher lifecycleStateDispatcher = new LifecycleStateDispatcher(this.stateController, this.state, completion);
        return lifecycleStateDispatcher;
    }

    @Override // functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        return ((LifecycleStateDispatcher) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override // coroutines.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        result.ResultHelper.throwOnFailure(obj);
        // Passes the stored state to the registry's setCurrentState. The body finishes with Unit and never
        // suspends.
        this.stateController.getLifecycleRegistry().setCurrentState(this.state);
        return UnitValue.INSTANCE;
    }
}
