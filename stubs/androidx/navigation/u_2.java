// Stand-in for navigation's destination/back-stack record under its R8-renamed name (androidx.navigation.u_2; navigation is not served): the fields the merged lambdas read (c_2 the entry's destination, h and b its destinations, a an id), f the hierarchy walk, c the arguments with defaults.
package androidx.navigation;

import java.util.ArrayList;
import java.util.List;

public class u_2 {
    public static final Companion f = new Companion();
    public u_2 c_2;
    public u_2 h;
    public u_2 b;
    public Object a;
    public v_2 parent;

    public Object c(Object args) {
        return args;
    }

    public static final class Companion {
        public List<u_2> getHierarchy(u_2 destination) {
            List<u_2> hierarchy = new ArrayList<>();
            for (u_2 node = destination; node != null; node = node.parent) hierarchy.add(node);
            return hierarchy;
        }
    }
}
