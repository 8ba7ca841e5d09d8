// Stand-in for core's ViewCompat under its R8-renamed name (Z_2; the served core has no such name): a is its view-tag map.
package androidx.core.view;

import java.util.WeakHashMap;

public final class Z_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
