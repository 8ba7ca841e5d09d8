// Stand-in for an R8-renamed androidx.collection mutable object list (T_2; no artifact holds this name): a the content array, b the size.
package androidx.collection;

import java.util.Arrays;

public class T_2 {
    public Object[] a = new Object[16];
    public int b;

    public void add(Object element) {
        if (b == a.length) {
            a = Arrays.copyOf(a, b * 2);
        }
        a[b++] = element;
    }

    public void remove(Object element) {
        for (int i = 0; i < b; i++) {
            if (a[i] == element) {
                System.arraycopy(a, i + 1, a, i, b - i - 1);
                a[--b] = null;
                return;
            }
        }
    }
}
