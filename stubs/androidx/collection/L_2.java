// Stand-in for an R8-renamed androidx.collection mutable scatter map (L_2; no artifact holds this name): a plain mutable map.
package androidx.collection;

import java.util.LinkedHashMap;

public class L_2 extends LinkedHashMap<Object, Object> {
}
