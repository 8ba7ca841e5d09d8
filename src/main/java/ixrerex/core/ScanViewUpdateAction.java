/*
 * Coroutine body bound to a JVisionScanPart that refreshes the part's camera scan view. invoke
 * clones the action onto the given continuation and runs it immediately; the body completes in one
 * pass and returns Unit.
 */
package ixrerex.core;

import com.ixrerex.core.scanpart.JVisionScanPart;
import com.ixrerex.core.views.CameraScanView;

import coroutine.SuspendLambdaBase;
import functions.CompletionCallback;
import unit.UnitValue;
import result.ResultHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ScanViewUpdateAction extends SuspendLambdaBase implements CompletionCallback {

    public final JVisionScanPart scanPart;

    public ScanViewUpdateAction(JVisionScanPart jVisionScanPart, Continuation continuation) {
        super(1, continuation);
        this.scanPart = jVisionScanPart;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ScanViewUpdateAction(this.scanPart, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return new ScanViewUpdateAction(this.scanPart, (Continuation) continuation).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure in the resume value before any view work.
        ResultHelper.throwOnFailure(result);
        CameraScanView scanView = this.scanPart.getScanView();
        // The scan part may have no view, in which case this does nothing; otherwise the view's
        // update receives false.
        if (scanView != null) {
            scanView.update$ixrerex_core_release(false);
        }
        return UnitValue.INSTANCE;
    }
}
