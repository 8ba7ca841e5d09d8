// Stand-in for an R8-renamed androidx.collection mutable map (F_2; no artifact holds this name): a plain hash map.
package androidx.collection;

public class F_2 extends java.util.HashMap {
}
