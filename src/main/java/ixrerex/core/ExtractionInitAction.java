/*
 * Coroutine body of arity 2 that initializes one ExtractionClient. invoke ignores the scope,
 * clones the action onto the given continuation and runs it immediately; the body calls init once
 * and returns Unit without suspending.
 */
package ixrerex.core;

import com.ixrerex.core.extraction.ExtractionClient;

import coroutine.SuspendLambdaBase;
import functions.BinaryFunction;
import unit.UnitValue;
import result.ResultHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ExtractionInitAction extends SuspendLambdaBase implements BinaryFunction {

    public final ExtractionClient client;

    public ExtractionInitAction(ExtractionClient extractionClient, Continuation continuation) {
        super(2, continuation);
        this.client = extractionClient;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ExtractionInitAction(this.client, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return new ExtractionInitAction(this.client, (Continuation) continuation).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure in the resume value, in which case init is never called.
        ResultHelper.throwOnFailure(result);
        // Any exception thrown by init propagates out of invokeSuspend to the coroutine.
        this.client.init();
        return UnitValue.INSTANCE;
    }
}
