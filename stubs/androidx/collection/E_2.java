// Stand-in for an R8-renamed androidx.collection mutable set (E_2; no artifact holds this name): a plain hash set.
package androidx.collection;

public class E_2 extends java.util.HashSet {
}
