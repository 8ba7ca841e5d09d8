// Stand-in for compose runtime's MutableVector under its R8-renamed name (collection.e_2; compose runtime is not served): made with a content array and size.
package androidx.compose.runtime.collection;

public class e_2 {
    public e_2(Object[] content, int size) {
    }
}
