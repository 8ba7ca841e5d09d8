// Stand-in for a navigation-compose holder under its R8-renamed name (androidx.navigation.m_2; navigation is not served): b its controller (g the graph, f the current destination), i the save-state flag.
package androidx.navigation;

public final class m_2 {
    public static boolean i;
    public Controller b;

    public interface Controller {
        v_2 g();

        u_2 f();
    }
}
