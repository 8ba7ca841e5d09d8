// Stand-in for Kotlin's ContinuationImpl under its R8-renamed name (H8.c; no artifact holds it): the base of the continuation of a compiled suspend function.
package H8;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class c extends ContinuationImpl {
    public c(Continuation<Object> completion) {
        super(completion);
    }
}
