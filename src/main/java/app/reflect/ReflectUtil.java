package app.reflect;

/** Base of the compiled Kotlin lambdas (kotlin.jvm.internal.Lambda), taking the arity. */
public abstract class ReflectUtil extends kotlin.jvm.internal.Lambda {
    protected ReflectUtil(int arity) {
        super(arity);
    }
}
