/*
 * Coroutine body that logs a camera fallback warning and forwards the event to the camera
 * manager's registered callback. invoke calls create to build a copy bound to the supplied
 * continuation, then runs that copy's invokeSuspend once with Unit. invokeSuspend rethrows a
 * failed incoming result and then calls onCameraFallback if the callback reference is set and not
 * cleared. It finishes with Unit without suspending.
 */
package ixrerex.camerax;

import unit.UnitValue;

import com.ixrerex.camerax.CameraXManager;
import com.ixrerex.commons.camera.CameraCallbackInterface;
import com.ixrerex.commons.log.Log;

import java.lang.ref.Reference;

public final class CameraFallbackNotifier extends coroutine.SuspendLambdaBase implements functions.BinaryFunction {
    public final CameraXManager cameraManager;

    public CameraFallbackNotifier(CameraXManager cameraXManager, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.cameraManager = cameraXManager;
    }

    @Override // coroutines.BaseContinuation
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        CameraFallbackNotifier cameraFallbackNotifier = new CameraFallbackNotifier(this.cameraManager, completion);
        return cameraFallbackNotifier;
    }

    @Override // functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        return ((CameraFallbackNotifier) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override // coroutines.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        result.ResultHelper.throwOnFailure(obj);
        // The warning is written before the callback checks, so every fallback is logged even when
        // no live callback receives it.
        Log.w("Camera fallback triggered.");
        Reference reference = this.cameraManager.cameraCallback;
        if (reference != null) {
            CameraCallbackInterface cameraCallback = (CameraCallbackInterface) reference.get();
            if (cameraCallback != null) {
                cameraCallback.onCameraFallback();
            }
        }
        return UnitValue.INSTANCE;
    }
}
