/*
 * Coroutine body bound to one CameraScanView that asks the view's draw view to redraw. invoke
 * copies the action onto the supplied continuation and runs it at once; the body finishes in one
 * pass and returns Unit.
 */
package ixrerex.core;

import android.view.View;

import com.ixrerex.core.views.CameraScanView;

import coroutine.SuspendLambdaBase;
import functions.CompletionCallback;
import unit.UnitValue;
import result.ResultHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DrawViewInvalidateAction extends SuspendLambdaBase implements CompletionCallback {

    public final CameraScanView scanView;

    public DrawViewInvalidateAction(CameraScanView cameraScanView, Continuation continuation) {
        super(1, continuation);
        this.scanView = cameraScanView;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new DrawViewInvalidateAction(this.scanView, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return new DrawViewInvalidateAction(this.scanView, (Continuation) continuation).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in the resume value is rethrown before the view is touched.
        ResultHelper.throwOnFailure(result);
        View drawView = this.scanView.getDrawView$ixrerex_core_release();
        // The scan view may have no draw view yet, in which case nothing is invalidated and the
        // action still completes.
        if (drawView != null) {
            drawView.invalidate();
        }
        return UnitValue.INSTANCE;
    }
}
