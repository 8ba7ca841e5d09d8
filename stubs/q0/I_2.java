// Stand-in for an R8-renamed library value (q0.I_2; no artifact holds it): a float, an int, an action and its source.
package q0;

import kotlin.jvm.functions.Function0;

public final class I_2 {
    public final float a;
    public final int b;
    public final Function0<Object> c;
    public final Object d;

    public I_2(float value, int count, Function0<Object> action, Object source) {
        this.a = value;
        this.b = count;
        this.c = action;
        this.d = source;
    }
}
