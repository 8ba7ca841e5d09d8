// Stand-in for Kotlin's SuspendLambda under its R8-renamed name (H8.h_2; no artifact holds it): the base of compiled suspend lambdas.
package H8;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class h_2 extends SuspendLambda {
    public h_2(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
