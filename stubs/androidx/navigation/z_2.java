// Stand-in for navigation's NavOptionsBuilder under its R8-renamed name (androidx.navigation.z_2; navigation is not served): a adds an option, d the popUpTo id, e its inclusive flag.
package androidx.navigation;

public abstract class z_2 {
    public Object d;
    public boolean e;

    public abstract void a(Object option);
}
