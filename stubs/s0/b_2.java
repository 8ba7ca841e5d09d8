// Stand-in for an R8-renamed library value (s0.b_2; no artifact holds it): an argument with its callback and factory.
package s0;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class b_2 {
    public final Object a;
    public final Function1<Object, Object> b;
    public final Function0<Object> c;

    public b_2(Object argument, Function1<Object, Object> callback, Function0<Object> factory) {
        this.a = argument;
        this.b = callback;
        this.c = factory;
    }
}
