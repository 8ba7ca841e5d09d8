// Stand-in for core's WindowInsetsCompat under its R8-renamed name (L0_2; the served core has no such name): the platform insets it wraps; a(), b(), c() its bottom, left and right system window insets.
package androidx.core.view;

import android.view.WindowInsets;

public class L0_2 {
    public final WindowInsets a;

    public L0_2(WindowInsets insets) {
        a = insets;
    }

    public int a() {
        return a.getSystemWindowInsetBottom();
    }

    public int b() {
        return a.getSystemWindowInsetLeft();
    }

    public int c() {
        return a.getSystemWindowInsetRight();
    }
}
