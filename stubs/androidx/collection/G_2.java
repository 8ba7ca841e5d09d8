// Stand-in for androidx.collection's MutableLongList under its R8-renamed name (G_2; no artifact holds this name): a the content array, b the size.
package androidx.collection;

public class G_2 {
    public long[] a;
    public int b;

    public G_2(int capacity) {
        a = new long[capacity];
    }
}
