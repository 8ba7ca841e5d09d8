// Stand-in for CameraX's CallbackToFutureAdapter.getFuture under a renamed name (adapters.FutureAdapter; CameraX is not served): the same as E.r_2.
package adapters;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

public final class FutureAdapter {
    private FutureAdapter() {
    }

    public static ListenableFuture<Object> create(Callable<Object> resolver) {
        return E.r_2.r(resolver);
    }
}
