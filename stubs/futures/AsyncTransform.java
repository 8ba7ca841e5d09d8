// Stand-in for Guava's AsyncFunction under a renamed interface (futures.AsyncTransform; no artifact holds it).
package futures;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncTransform {
    ListenableFuture<?> apply(Object input) throws Exception;
}
