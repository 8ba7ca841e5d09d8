// Stand-in for an R8-renamed media3 common value (o_2; the served media3-common has no such name): j is the value it is ordered by.
package androidx.media3.common;

public class o_2 {
    public int j;
}
