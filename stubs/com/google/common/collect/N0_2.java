// Stand-in for an R8-renamed Guava holder (N0_2; the served Guava has no such name): b() gives its list.
package com.google.common.collect;

import java.util.List;

public class N0_2<T> {
    private final List<T> items;

    public N0_2(List<T> items) {
        this.items = items;
    }

    public List<T> b() {
        return items;
    }
}
