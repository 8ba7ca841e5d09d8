/*
 * Returns the Boolean it is invoked with: invoke builds a fresh instance through create, which
 * stores the unboxed argument in value, then runs invokeSuspend on that instance, which boxes
 * value back up and returns it.
 */
package ixrerex.core;

public final class BooleanSuspendLambda extends H8.h_2 implements O8.e_2 {

    public boolean value;

    public BooleanSuspendLambda(kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        BooleanSuspendLambda lambda = new BooleanSuspendLambda(continuation);
        // Unboxing throws NullPointerException for a null argument and ClassCastException for a
        // non-Boolean one.
        lambda.value = ((Boolean) obj).booleanValue();
        return lambda;
    }

    @Override
    public final Object invoke(Object bool, Object continuation) {
        return ((BooleanSuspendLambda) create(bool, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(D8.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        o2.e_2.P(obj);
        return Boolean.valueOf(this.value);
    }
}
