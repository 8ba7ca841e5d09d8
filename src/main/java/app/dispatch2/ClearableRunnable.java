package app.dispatch2;

import java.util.concurrent.atomic.AtomicReference;

/** Runs its pending task at most once; taking pending away first cancels it. */
public final class ClearableRunnable implements Runnable {
    public final AtomicReference<Runnable> pending = new AtomicReference<>();

    @Override
    public void run() {
        Runnable task = pending.getAndSet(null);
        if (task != null) {
            task.run();
        }
    }
}
