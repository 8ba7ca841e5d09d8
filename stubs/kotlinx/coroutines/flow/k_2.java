// Stand-in for kotlinx.coroutines' MutableStateFlow factory under its R8-renamed name (flow.k_2.b).
package kotlinx.coroutines.flow;

public final class k_2 {
    private k_2() {
    }

    public static h0_2 b(Object value) {
        return new h0_2(value);
    }
}
