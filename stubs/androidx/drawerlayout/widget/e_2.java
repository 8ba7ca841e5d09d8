// Stand-in for drawerlayout's ViewDragCallback under its R8-renamed name (e_2; the served drawerlayout has no such name): gravity a, drag helper b, layout d.
package androidx.drawerlayout.widget;

import android.view.View;

public class e_2 {
    public static class DragHelper {
        public int edgeSize;

        public boolean smoothSlideViewTo(View child, int left, int top) {
            child.offsetLeftAndRight(left - child.getLeft());
            child.offsetTopAndBottom(top - child.getTop());
            return false;
        }
    }

    public int a;
    public final DragHelper b = new DragHelper();
    public drawer.DrawerLayout d;
}
