// Stand-in for an R8-renamed androidx.collection map (Z_2; no artifact holds this name): a plain hash map.
package androidx.collection;

import java.util.HashMap;

public class Z_2 extends HashMap<Object, Object> {
}
