// Stand-in for core's WindowInsetsControllerCompat API 30 implementation under its R8-renamed name (H_2; the served core has no such name): c its view, d the platform controller.
package androidx.core.view;

import android.view.View;
import android.view.WindowInsetsController;

public class H_2 {
    public View c;
    public WindowInsetsController d;

    public H_2(View view, int kind) {
        this.c = view;
    }
}
