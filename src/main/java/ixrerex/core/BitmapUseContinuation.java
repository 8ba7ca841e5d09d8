/*
 * Carries resume state (a bitmap, the last resume value, a state label) for BitmapUtilKt.use and
 * calls that function again when resumed.
 */
package ixrerex.core;

import android.graphics.Bitmap;

import com.ixrerex.commons.utils.BitmapUtilKt;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class BitmapUseContinuation extends ContinuationImpl {

    public Bitmap bitmap;
    public Object result;
    public int label;

    public BitmapUseContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering use with this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return BitmapUtilKt.use(null, null, this);
    }
}
