// Stand-in for an R8-renamed activity class (androidx.activity.B_2; no artifact holds this name): made from a D_2.
package androidx.activity;

public final class B_2 {
    public B_2(D_2 source) {
    }
}
