// Stand-in for core's ListViewAutoScrollHelper under its R8-renamed name (d_2; the served core has no such name): target view c, scroller a, the flags o, m, n and list q.
package androidx.core.widget;

import android.widget.ListView;

import androidx.appcompat.widget.u0_2;

public class d_2 {
    public final a_2 a = new a_2();
    public u0_2 c;
    public boolean m;
    public boolean n;
    public boolean o;
    public ListView q;

    /** Whether the list can still scroll in the scroller's direction. */
    public boolean e() {
        return q != null && (q.canScrollList(1) || q.canScrollList(-1));
    }
}
