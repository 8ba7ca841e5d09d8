// Stand-in for an R8-merged lambda (A7.c; no artifact holds it): kind 28 applies the wrapped function.
package A7;

import kotlin.jvm.functions.Function1;

public final class c implements Function1<Object, Object> {
    public final Function1<Object, Object> function;

    public c(Object function, int kind) {
        this.function = (Function1<Object, Object>) function;
    }

    @Override
    public Object invoke(Object input) {
        return function.invoke(input);
    }
}
