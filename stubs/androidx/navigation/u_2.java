// Stand-in for a navigation back-stack record under its R8-renamed name (androidx.navigation.u_2; navigation is not served): the fields the merged lambdas read (c_2 the entry, h and b its destinations, a an id).
package androidx.navigation;

public final class u_2 {
    public u_2 c_2;
    public u_2 h;
    public u_2 b;
    public Object a;
}
