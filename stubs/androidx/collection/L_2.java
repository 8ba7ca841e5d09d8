// Stand-in for an R8-renamed androidx.collection mutable scatter map (L_2; no artifact holds this name): a plain mutable map that also keeps the scatter-map arrays a (metadata words), b (keys), c (values) its readers walk; a() clears it.
package androidx.collection;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class L_2 extends LinkedHashMap<Object, Object> {
    public long[] a = emptyMetadata(0);
    public Object[] b = new Object[0];
    public Object[] c = new Object[0];

    @Override
    public Object put(Object key, Object value) {
        Object old = super.put(key, value);
        sync();
        return old;
    }

    @Override
    public void putAll(Map<?, ?> m) {
        super.putAll(m);
        sync();
    }

    @Override
    public Object remove(Object key) {
        Object old = super.remove(key);
        sync();
        return old;
    }

    public void a() {
        clear();
    }

    @Override
    public void clear() {
        super.clear();
        sync();
    }

    /** Metadata words: a live slot's byte is below 0x80, an empty one is 0x80; the last word is the sentinel. */
    private static long[] emptyMetadata(int size) {
        long[] words = new long[(size + 9 + 7) / 8];
        Arrays.fill(words, 0x8080808080808080L);
        words[words.length - 1] = -1L;
        return words;
    }

    private void sync() {
        int size = size();
        long[] metadata = emptyMetadata(size);
        Object[] keys = new Object[metadata.length * 8];
        Object[] values = new Object[metadata.length * 8];
        int slot = 0;
        for (Map.Entry<Object, Object> entry : entrySet()) {
            keys[slot] = entry.getKey();
            values[slot] = entry.getValue();
            metadata[slot >> 3] &= ~(0x80L << ((slot & 7) << 3));
            slot++;
        }
        a = metadata;
        b = keys;
        c = values;
    }
}
