// Stand-in for an R8-renamed androidx.collection long-keyed map (w_2; no artifact holds this name): b gets, e puts, f removes a value by its long key.
package androidx.collection;

import java.util.HashMap;

public class w_2 {
    private final HashMap<Long, Object> map;

    public w_2(int capacity) {
        map = new HashMap<>(capacity);
    }

    public w_2(Object marker) {
        map = new HashMap<>();
    }

    public Object b(long key) {
        return map.get(key);
    }

    public void e(long key, Object value) {
        map.put(key, value);
    }

    public void f(long key) {
        map.remove(key);
    }
}
