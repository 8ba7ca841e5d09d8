// Stand-in for Guava's ImmutableList under an R8-renamed name (O0_2; the served Guava has no such name): copyOf makes an unmodifiable copy.
package com.google.common.collect;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class O0_2 extends AbstractList<Object> {
    private final List<Object> items;

    private O0_2(Collection<?> items) {
        this.items = new ArrayList<>(items);
    }

    public static O0_2 copyOf(Collection<?> items) {
        return new O0_2(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
