// Stand-in for an R8-merged Runnable (com.google.common.util.concurrent.T_2; no artifact holds it): kind 6 resumes a coroutine with a done future's outcome.
package com.google.common.util.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class T_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public T_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        Future<?> future = (Future<?>) a;
        Continuation<Object> continuation = (Continuation<Object>) b;
        if (future.isCancelled()) {
            ((kotlinx.coroutines.CancellableContinuation<Object>) continuation).cancel(null);
            return;
        }
        try {
            continuation.resumeWith(Uninterruptibles.getUninterruptibly(future));
        } catch (ExecutionException e) {
            continuation.resumeWith(ResultKt.createFailure(e.getCause()));
        }
    }
}
