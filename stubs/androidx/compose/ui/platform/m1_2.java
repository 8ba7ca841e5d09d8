// Stand-in for an R8-renamed compose ui platform helper (m1_2; compose ui is not served): d keeps the bounds of the views it orders (g gives a view's), c the horizontal direction (1 left to right, -1 right to left).
package androidx.compose.ui.platform;

import android.graphics.Rect;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public final class m1_2 {
    public static final m1_2 d = new m1_2();
    public static int c = 1;

    public final Map<View, Rect> bounds = new WeakHashMap<>();

    public Object g(View view) {
        return bounds.computeIfAbsent(view, v -> {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
        });
    }
}
