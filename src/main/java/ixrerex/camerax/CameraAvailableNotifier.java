/*
 * Coroutine body that tells the camera manager's registered callback that the camera is available.
 * invoke first calls create, which builds a fresh copy bound to the given continuation. It then
 * runs that copy's invokeSuspend once with Unit. invokeSuspend rethrows a failed incoming result
 * and then calls onCameraAvailable, but only if a callback is registered. The body finishes in one
 * pass with Unit and never suspends.
 */
package ixrerex.camerax;

import unit.UnitValue;

import com.ixrerex.camerax.CameraXManager;
import com.ixrerex.commons.camera.CameraCallbackInterface;

import java.lang.ref.Reference;

public final class CameraAvailableNotifier extends coroutine.SuspendLambdaBase implements functions.BinaryFunction {
    public final CameraXManager cameraManager;

    public CameraAvailableNotifier(CameraXManager cameraXManager, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.cameraManager = cameraXManager;
    }

    @Override // coroutines.BaseContinuation
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        CameraAvailableNotifier cameraAvailableNotifier = new CameraAvailableNotifier(this.cameraManager, completion);
        return cameraAvailableNotifier;
    }

    @Override // functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        return ((CameraAvailableNotifier) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override // coroutines.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        result.ResultHelper.throwOnFailure(obj);
        // The callback sits behind a Reference, whose get() returns null once it is cleared, so
        // both checks turn the notification into a no-op when no live callback exists.
        Reference reference = this.cameraManager.cameraCallback;
        if (reference != null) {
            CameraCallbackInterface cameraCallback = (CameraCallbackInterface) reference.get();
            if (cameraCallback != null) {
                cameraCallback.onCameraAvailable();
            }
        }
        return UnitValue.INSTANCE;
    }
}
