// Stand-in for Guava's FutureCallback under a renamed name (futures.CompletionCallback): the served interface itself.
package futures;

import com.google.common.util.concurrent.FutureCallback;

public interface CompletionCallback extends FutureCallback<Object> {
}
