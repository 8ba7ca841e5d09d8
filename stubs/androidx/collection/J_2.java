// Stand-in for an R8-renamed androidx.collection mutable object-to-int map (J_2; no artifact holds this name): the values a snapshot observer records per scope.
package androidx.collection;

import java.util.HashMap;

public final class J_2 extends HashMap<Object, Integer> {
}
