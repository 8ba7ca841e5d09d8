// Stand-in for an R8-merged lambda (androidx.activity.d_2; no artifact holds this name) built with its kind and two captured values, which nothing reads.
package androidx.activity;

public final class d_2 {
    public d_2(int kind, Object first, Object second) {
    }
}
