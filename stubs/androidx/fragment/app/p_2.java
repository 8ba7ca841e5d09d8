// Stand-in for an R8-renamed fragment transition state (androidx.fragment.app.p_2; no artifact holds this name): o tells whether it is a pop.
package androidx.fragment.app;

public class p_2 {
    public boolean o;
}
