// Stand-in for an R8-merged media3 runnable (q2.b_2; no artifact holds it): kind 1 tells a C3.o_2's listeners its new state.
package q2;

import java.util.function.Consumer;

public final class b_2 implements Runnable {
    private final Object a;
    private final Object b;
    private final int kind;

    public b_2(Object a, Object b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            for (Consumer<Object> listener : ((C3.o_2) a).a) {
                listener.accept(b);
            }
        }
    }
}
