// Stand-in for an R8-merged Runnable (com.google.common.util.concurrent.T_2; no artifact holds it): kind 6 resumes a coroutine with a done future's outcome, 1 hands a result to its callback, 12 shows the spoken part of the willingness prompt, 13 hides the willingness panel on an error, 14 lists the behaviour logs to upload, 22 hands a background result to its executor; 17 (frame-state view refresh) does nothing here.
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

    public T_2(Object a, int kind, Object b, boolean flag) {
        this(kind, a, b);
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((app.facecapture.ResultCallback) a).onResult(b);
                return;
            case 12:
                ((face.session.SessionHolder) a).session.session.view.promptText.setText((CharSequence) b);
                return;
            case 13:
                ((face.session.WillingView) a).rootView.setVisibility(android.view.View.INVISIBLE);
                return;
            case 14:
                java.io.File[] logs = ((java.io.File) b).listFiles();
                android.util.Log.d("behavior", "logs to upload: " + (logs == null ? 0 : logs.length));
                return;
            case 17:
                return;
            case 22:
                app.facecapture.BackgroundTask task = (app.facecapture.BackgroundTask) a;
                ((com.adjust.sdk.scheduler.AsyncTaskExecutor) task.secondArg).onPostExecute(b);
                return;
            default:
                resumeContinuation();
        }
    }

    private void resumeContinuation() {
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
