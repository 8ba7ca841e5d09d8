// Stand-in for navigation's NavGraph under its R8-renamed name (androidx.navigation.v_2; navigation is not served): i finds a graph's start destination.
package androidx.navigation;

public class v_2 extends u_2 {
    public static final Companion i = new Companion();
    public u_2 start;

    public static final class Companion {
        public u_2 findStartDestination(v_2 graph) {
            u_2 node = graph;
            while (node instanceof v_2 && ((v_2) node).start != null) node = ((v_2) node).start;
            return node;
        }
    }
}
