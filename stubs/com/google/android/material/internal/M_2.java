// Stand-in for material's ViewUtils under its R8-renamed name (M_2): o is the served ViewUtils.isLayoutRtl.
package com.google.android.material.internal;

import android.view.View;

public final class M_2 {
    private M_2() {
    }

    public static boolean o(View view) {
        return ViewUtils.isLayoutRtl(view);
    }
}
