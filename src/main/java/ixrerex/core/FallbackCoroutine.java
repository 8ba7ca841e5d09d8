/*
 * A suspend body that tells the held PhysicalIdScanPart to fall back with reason SCANNING_ERROR,
 * passing along the CDNModelException it was built with. invoke makes a fresh instance through
 * create, carrying over both references, and runs invokeSuspend on it.
 */
package ixrerex.core;

import com.ixrerex.core.cdn.CDNModelException;
import com.ixrerex.sdk.enums.IxrerexFallbackReason;

public final class FallbackCoroutine extends H8.h_2 implements O8.e_2 {

    public final PhysicalIdScanPart scanPart;

    public final CDNModelException exception;

    public FallbackCoroutine(PhysicalIdScanPart scanPart, CDNModelException exception, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.scanPart = scanPart;
        this.exception = exception;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FallbackCoroutine(this.scanPart, this.exception, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FallbackCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(D8.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        o2.e_2.P(obj);
        // Each invocation calls fallback once, so invoking twice falls back twice.
        this.scanPart.fallback(IxrerexFallbackReason.SCANNING_ERROR, this.exception);
        return D8.D_2.a;
    }
}
