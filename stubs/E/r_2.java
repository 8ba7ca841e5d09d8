// Stand-in for CameraX's CallbackToFutureAdapter.getFuture (R8-renamed E.r_2; CameraX is not served): runs the resolver, its result or failure as a future.
package E;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

public final class r_2 {
    private r_2() {
    }

    public static ListenableFuture<Object> r(Callable<Object> resolver) {
        try {
            return Futures.immediateFuture(resolver.call());
        } catch (Exception e) {
            return Futures.immediateFailedFuture(e);
        }
    }
}
