// Stand-in for compose ui-text's immutable typeface result under its R8-renamed name (e1.t_2; no artifact holds it): a the typeface, b whether it may be cached (a loaded result may).
package e1;

public final class t_2 {
    public final Object a;
    public final boolean b;

    public t_2(Object value) {
        this.a = value;
        this.b = true;
    }
}
