// Stand-in for an R8-renamed androidx.collection cache map (y_2; no artifact holds this name): a plain map from key to value.
package androidx.collection;

import java.util.LinkedHashMap;

public class y_2<K, V> extends LinkedHashMap<K, V> {
}
