// Stand-in for navigation's Navigator under its R8-renamed name (androidx.navigation.I_2; navigation is not served): c navigates to a destination, b its state that makes back-stack entries.
package androidx.navigation;

public interface I_2 {
    u_2 c(u_2 destination, Object args, y_2 navOptions);

    State b();

    interface State {
        Object b(u_2 destination, Object args);
    }
}
