// Stand-in for Guava's Futures.immediateFuture under a renamed class (futures.ImmediateFutures; no artifact holds it).
package futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ImmediateFutures {
    private ImmediateFutures() {
    }

    public static ListenableFuture<?> of(Object value) {
        return Futures.immediateFuture(value);
    }
}
