// Stand-in for Guava's FutureCallback under a renamed name (futures.ResultCallback): the served interface itself.
package futures;

import com.google.common.util.concurrent.FutureCallback;

public interface ResultCallback extends FutureCallback<Object> {
}
