// Stand-in for Guava's ComparisonChain under its R8-renamed name (k0_2; the served Guava has no such name): a the chain at its start, a(int, int) and c(comparator, left, right) compare while it is undecided, f() the result.
package com.google.common.collect;

import java.util.Comparator;

public final class k0_2 {
    public static final k0_2 a = new k0_2(0);

    private final int result;

    private k0_2(int result) {
        this.result = result;
    }

    static k0_2 of(int result) {
        return result == 0 ? a : new k0_2(result < 0 ? -1 : 1);
    }

    public k0_2 a(int left, int right) {
        return result != 0 ? this : of(Integer.compare(left, right));
    }

    @SuppressWarnings("unchecked")
    public k0_2 c(Comparator comparator, Object left, Object right) {
        return result != 0 ? this : of(comparator.compare(left, right));
    }

    public int f() {
        return result;
    }
}
