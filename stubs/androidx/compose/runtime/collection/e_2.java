// Stand-in for compose runtime's MutableVector under its R8-renamed name (collection.e_2; compose runtime is not served): a the content array, b the size.
package androidx.compose.runtime.collection;

public class e_2 {
    public Object[] a;
    public int b;

    public e_2(Object[] content, int size) {
        this.a = content;
        this.b = size;
    }
}
