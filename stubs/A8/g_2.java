// Stand-in for an R8-merged lambda (A8.g_2; no artifact holds it): kind 13 ignores its input and gives the captured camera provider.
package A8;

import kotlin.jvm.functions.Function1;

public final class g_2 implements Function1<Object, Object> {
    public final Object target;

    public g_2(Object target, int kind) {
        this.target = target;
    }

    @Override
    public Object invoke(Object input) {
        return target;
    }
}
