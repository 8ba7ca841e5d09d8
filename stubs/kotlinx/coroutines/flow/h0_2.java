// Stand-in for kotlinx.coroutines' StateFlowImpl under its R8-renamed name (h0_2): the value (null kept as flow.internal.c.b) with j its compare-and-set.
package kotlinx.coroutines.flow;

import java.util.concurrent.atomic.AtomicReference;
import kotlinx.coroutines.flow.internal.c;

public class h0_2 {
    private final AtomicReference<Object> state;

    public h0_2(Object initial) {
        state = new AtomicReference<>(initial == null ? c.b : initial);
    }

    public Object getValue() {
        Object value = state.get();
        return value == c.b ? null : value;
    }

    public boolean j(Object expect, Object update) {
        return state.compareAndSet(expect, update);
    }
}
