/*
 * Coroutine body that applies one extraction update to an overlay and then refreshes the scan
 * part's camera view. The overlay, update source and scan part are captured at construction.
 * invoke clones the action onto the given continuation and runs it at once, finishing in one pass
 * with Unit.
 */
package ixrerex.core;

import com.ixrerex.core.extraction.ExtractionUpdateInterface;
import com.ixrerex.core.overlay.Overlay;
import com.ixrerex.core.scanpart.JVisionScanPart;
import com.ixrerex.core.views.CameraScanView;

import coroutine.SuspendLambdaBase;
import functions.CompletionCallback;
import unit.UnitValue;
import result.ResultHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class OverlayUpdateAction extends SuspendLambdaBase implements CompletionCallback {

    public final Overlay overlay;
    public final ExtractionUpdateInterface updateInterface;
    public final JVisionScanPart scanPart;

    public OverlayUpdateAction(Overlay overlay, ExtractionUpdateInterface extractionUpdateInterface, JVisionScanPart jVisionScanPart, Continuation continuation) {
        super(1, continuation);
        this.overlay = overlay;
        this.updateInterface = extractionUpdateInterface;
        this.scanPart = jVisionScanPart;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new OverlayUpdateAction(this.overlay, this.updateInterface, this.scanPart, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return new OverlayUpdateAction(this.overlay, this.updateInterface, this.scanPart, (Continuation) continuation).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so neither the overlay nor the view changes.
        ResultHelper.throwOnFailure(result);
        // Runs before the view refresh below, so the refresh follows the overlay change.
        this.overlay.update(this.updateInterface);
        CameraScanView scanView = this.scanPart.getScanView();
        if (scanView != null) {
            // When the scan part has no view, the overlay still updates but nothing is refreshed;
            // the view's update receives false.
            scanView.update$ixrerex_core_release(false);
        }
        return UnitValue.INSTANCE;
    }
}
