// Stand-in for Guava's ImmutableCollection under an R8-renamed name (L0_2; the served Guava has no such name): the input futures of an aggregate future.
package com.google.common.collect;

import java.util.ArrayList;
import java.util.Collection;

public class L0_2 extends ArrayList<Object> {
    public L0_2(Collection<?> items) {
        super(items);
    }
}
