// Stand-in for an R8-renamed posted completion (completion.PendingCompletion; no artifact holds it): the future's completer, set once.
package completion;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class PendingCompletion {
    public CallbackToFutureAdapter.Completer<Object> completer;
}
