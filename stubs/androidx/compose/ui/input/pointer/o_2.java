// Stand-in for compose ui's PointerInputData under its R8-renamed name (pointer.o_2; compose ui is not served): a uptime, b screen position, c down.
package androidx.compose.ui.input.pointer;

public class o_2 {
    public final long a;
    public final long b;
    public final boolean c;

    public o_2(long uptime, long positionOnScreen, boolean down) {
        this.a = uptime;
        this.b = positionOnScreen;
        this.c = down;
    }
}
