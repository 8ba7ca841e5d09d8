// Stand-in for an R8-merged adapter (B1.e_2; no artifact holds it): kind 3 turns a Kotlin function into a Guava Function.
package B1;

import com.google.common.base.Function;

import kotlin.jvm.functions.Function1;

public final class e_2 implements Function<Object, Object> {
    public final Function1<Object, Object> function;

    public e_2(Object function, int kind) {
        this.function = (Function1<Object, Object>) function;
    }

    @Override
    public Object apply(Object input) {
        return function.invoke(input);
    }
}
