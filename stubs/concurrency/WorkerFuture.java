// Stand-in for work-runtime's SettableFuture under a renamed class (concurrency.WorkerFuture; no artifact holds it).
package concurrency;

import com.google.common.util.concurrent.AbstractFuture;

public class WorkerFuture extends AbstractFuture<Object> {
    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
