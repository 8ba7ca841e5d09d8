// Stand-in for compose ui's PointerInputEventData under its R8-renamed name (pointer.p_2; compose ui is not served): a id, b uptime, c_2 screen position, d position, e down, f pressure, g type, i historical, j scroll delta, k original position.
package androidx.compose.ui.input.pointer;

import java.util.List;

public class p_2 {
    public long a;
    public long b;
    public long c_2;
    public long d;
    public boolean e;
    public float f;
    public int g;
    public List<?> i;
    public long j;
    public long k;
}
