// Stand-in for an R8-renamed navigation popUpTo option holder (J.a_2; no artifact holds it): a is its inclusive flag.
package J;

public final class a_2 {
    public boolean a;
}
