// Stand-in for an R8-renamed androidx.collection mutable set (M_2; no artifact holds this name): d adds a value.
package androidx.collection;

public interface M_2<T> {
    void d(T value);
}
