// Stand-in for an R8-merged lambda (androidx.activity.d_2; no artifact holds this name) built with its kind and two captured values.
package androidx.activity;

public final class d_2 {
    public final int a;
    public final Object b;
    public final Object c;

    public d_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }
}
