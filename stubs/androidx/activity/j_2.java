// Stand-in for an R8-renamed activity runner holder (androidx.activity.j_2; no artifact holds this name): b the runnable to run once.
package androidx.activity;

public class j_2 {
    public Runnable b;

    public j_2(Runnable runnable) {
        b = runnable;
    }
}
