// Stand-in for navigation's NavBackStackEntry under its R8-renamed name (androidx.navigation.h_2; navigation is not served): h its arguments (a gives them), b its destination.
package androidx.navigation;

public final class h_2 {
    public Args h;
    public u_2 b;

    public interface Args {
        Object a();
    }
}
