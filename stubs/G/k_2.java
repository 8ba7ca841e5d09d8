// Stand-in for CameraX's Futures utility (R8-renamed G.k_2; CameraX is not served): g transforms a future's value, d keeps a future from cancelling its source.
package G;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class k_2 {
    private k_2() {
    }

    /** nonCancellationPropagating */
    public static ListenableFuture<Object> d(ListenableFuture<Object> input) {
        return Futures.nonCancellationPropagating(input);
    }

    public static ListenableFuture<Object> g(ListenableFuture<?> input, Function<Object, Object> function, Executor executor) {
        return Futures.transform((ListenableFuture<Object>) input, function, executor);
    }
}
