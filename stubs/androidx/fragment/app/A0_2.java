// Stand-in for fragment's FragmentTransition under an R8-renamed name (androidx.fragment.app.A0_2; no artifact holds this name): a the platform transition implementation.
package androidx.fragment.app;

public final class A0_2 {
    public static final Object a = new Object();

    private A0_2() {}
}
