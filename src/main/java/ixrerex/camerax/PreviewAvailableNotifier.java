/*
 * Coroutine body that hands the camera manager's current settings to its registered callback
 * through onPreviewAvailable. invoke calls create to build a copy bound to the supplied
 * continuation, then runs that copy's invokeSuspend once with Unit. invokeSuspend rethrows a
 * failed incoming result. It then delivers the settings only if the callback reference is set and
 * not cleared, and finishes with Unit without suspending.
 */
package ixrerex.camerax;

import unit.UnitValue;

import com.ixrerex.camerax.CameraXManager;
import com.ixrerex.commons.camera.CameraCallbackInterface;

import java.lang.ref.Reference;

public final class PreviewAvailableNotifier extends coroutine.SuspendLambdaBase implements functions.BinaryFunction {
    public final CameraXManager cameraManager;

    public PreviewAvailableNotifier(CameraXManager cameraXManager, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.cameraManager = cameraXManager;
    }

    @Override // coroutines.BaseContinuation
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        PreviewAvailableNotifier previewAvailableNotifier = new PreviewAvailableNotifier(this.cameraManager, completion);
        return previewAvailableNotifier;
    }

    @Override // functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        return ((PreviewAvailableNotifier) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override // coroutines.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        result.ResultHelper.throwOnFailure(obj);
        Reference reference = this.cameraManager.cameraCallback;
        if (reference != null) {
            CameraCallbackInterface cameraCallback = (CameraCallbackInterface) reference.get();
            if (cameraCallback != null) {
                // Settings are read at delivery time, only when a live callback exists, not when
                // the notifier was created.
                cameraCallback.onPreviewAvailable(this.cameraManager.getCameraSettings());
            }
        }
        return UnitValue.INSTANCE;
    }
}
