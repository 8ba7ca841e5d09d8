// Stand-in for an R8-renamed listener set holding a state (C3.o_2; no artifact holds it): f the state, c the handler its listeners are told on, a the listeners.
package C3;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class o_2 {
    public final CopyOnWriteArrayList<Consumer<Object>> a = new CopyOnWriteArrayList<>();
    public final Object c;
    public Object f;

    public o_2(Object handler, Object state) {
        c = handler;
        f = state;
    }
}
