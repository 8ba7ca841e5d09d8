// Stand-in for Guava's ComparisonChain.classify under its R8-renamed name (i0_2; the served Guava has no such name): g(result) is the chain already decided by result (undecided for 0).
package com.google.common.collect;

public final class i0_2 {
    private i0_2() {
    }

    public static k0_2 g(int result) {
        return k0_2.of(result);
    }
}
