// Stand-in for Kotlin's SuspendLambda under its R8-renamed name (coroutine.SuspendLambdaBase; no artifact holds it): the base of compiled suspend lambdas.
package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class SuspendLambdaBase extends SuspendLambda {
    public SuspendLambdaBase(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
