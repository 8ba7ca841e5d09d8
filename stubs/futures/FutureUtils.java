// Stand-in for CameraX's FutureChain.from under a renamed name (futures.FutureUtils; CameraX is not served): the future itself.
package futures;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureUtils {
    private FutureUtils() {
    }

    public static <V> ListenableFuture<V> wrap(ListenableFuture<V> future) {
        return future;
    }
}
